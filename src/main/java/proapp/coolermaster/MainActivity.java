/*
 * Shows live CPU and RAM usage on two arc gauges and a scrolling battery-temperature line chart.
 * onCreate starts ServiceReader and registers a battery receiver; onStart binds to the service.
 * The connection callback starts drawRunnable, which every 2 s reads the service's CPU and memory
 * figures, animates the arcs through updateProcess and appends a temperature point through
 * addEntry. onStop stops the loop and unbinds. addEntry also stores each reading in
 * AppApplication.currentTemperature, which CleanActivity displays, and recentres the chart's Y
 * range when a reading nears an edge.
 */
package proapp.coolermaster;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;
import java.util.Random;

import proapp.coolermaster.utils.ServiceReader;
import proapp.coolermaster.utils.Utility;

public class MainActivity extends AppCompatActivity implements OnChartValueSelectedListener{

    /**
     * intervalUpdate is the ms between samples; timeDelay is the total ms an arc animation takes,
     * spread over its one-point steps.
     */
    private static int intervalUpdate = 2000, timeDelay = 1000;
    private mBatInfoReceiver myBatInfoReceiver;
    /**
     * The Y axis always spans deviant degrees; MIN_TEMP and MAX_TEMP move together when addEntry
     * recentres it.
     */
    private int MAX_TEMP = 40, MIN_TEMP = 26, deviant = 14;
    private LineChart mChart;
    private ArcProgress progressCPU, progressRAM;
    private LinearLayout llCPU, llRAM;
    private TextView tvTemp, tvTempSign, tvUnit;
    private Handler mHandler = new Handler();
    private Handler hCPU = new Handler();
    private Handler hRAM = new Handler();
    private Runnable drawRunnable = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Rescheduled first, so the loop keeps running while the service is disconnected;
            // readings are skipped while mSR is null. onStop ends the loop; rebinding restarts it.
            mHandler.postDelayed(this, intervalUpdate);
            if (mSR != null) {
                float cpuUsed = getCPU(mSR.getCPUTotal());
                float memoryUsed = getMemory(mSR.getMemUsed());
                updateProcess(Math.round(cpuUsed), Math.round(memoryUsed));
                addEntry(false);
            }
        }
    };
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mSR = ((ServiceReader.ServiceReaderDataBinder) service).getService();
            // Removing before posting keeps a single loop running if the service connects again.
            mHandler.removeCallbacks(drawRunnable);
            mHandler.post(drawRunnable);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mSR = null;
        }
    };
    private ServiceReader mSR;
    private Runnable rCPU, rRAM;
    private boolean isF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService( new Intent(this, ServiceReader.class));


        setContentView(R.layout.activity_main);

        tvTempSign = (TextView) findViewById(R.id.tvTempSign);
        tvUnit = (TextView) findViewById(R.id.tvUnit);

        myBatInfoReceiver = new mBatInfoReceiver();
        try {
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // to the receiver right away; if registration fails, temp stays 0.
            registerReceiver(myBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {

        }

        llCPU = (LinearLayout) findViewById(R.id.llCPU);
        llRAM = (LinearLayout) findViewById(R.id.llRAM);
        progressCPU = (ArcProgress) findViewById(R.id.progressCPU);
        progressRAM = (ArcProgress) findViewById(R.id.progressRAM);

        tvTemp= (TextView) findViewById(R.id.tvTemp);

        llCPU.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sizing runs only on the first layout pass, when llCPU has
                // real dimensions.
                llCPU.getViewTreeObserver().removeGlobalOnLayoutListener(this);


                // Both arcs become squares of 80% of llCPU's smaller side, and each panel gets
                // padding of 10% of llCPU's width on the side facing the other; e.g. llCPU at
                // 400x500 gives 320 px arcs and 40 px padding.
                int sizeFit = 80;

                if(llCPU.getHeight() > llCPU.getWidth()) {

                    progressCPU.getLayoutParams().height = progressCPU.getLayoutParams().width = llCPU.getWidth() * sizeFit / 100;
                    progressRAM.getLayoutParams().height =   progressRAM.getLayoutParams().width = llCPU.getWidth() * sizeFit / 100;

                    llCPU.setPadding(0, 0, llCPU.getWidth() * 20 / 200, 0);
                    llRAM.setPadding( llCPU.getWidth() *20 / 200, 0, 0, 0);

                }else {
                    progressCPU.getLayoutParams().height = progressCPU.getLayoutParams().width = llCPU.getHeight() * sizeFit / 100;
                    progressRAM.getLayoutParams().height = progressRAM.getLayoutParams().width = llCPU.getHeight() * sizeFit / 100;

                    llCPU.setPadding(0, 0, llCPU.getWidth() * 20 / 200, 0);
                    llRAM.setPadding(llCPU.getWidth() * 20 / 200, 0, 0, 0);
                }

            }
        });


        mChart = (LineChart) findViewById(R.id.chart);
        mChart.setOnChartValueSelectedListener(this);

        // disable description text
        mChart.getDescription().setEnabled(false);

        // disable touch gestures
        mChart.setTouchEnabled(false);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        LineData data = new LineData();
        data.setValueTextColor(getResources().getColor(R.color.colorPrimaryStatusText));

        // add empty data
        mChart.setData(data);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(getResources().getColor(R.color.colorPrimaryStatusText));

        XAxis xl = mChart.getXAxis();
        xl.setTextColor(getResources().getColor(R.color.colorPrimaryStatusText));
        xl.setDrawGridLines(true);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setDrawAxisLine(true);

        xl.setDrawLabels(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setAxisLineColor(getResources().getColor(R.color.colorLineChart));
        xl.setGridColor(getResources().getColor(R.color.colorLineChart));



        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.colorPrimaryStatusText));
        leftAxis.setAxisMaxValue(MAX_TEMP);
        leftAxis.setAxisMinValue(MIN_TEMP);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawTopYLabelEntry(false);
        leftAxis.setDrawBottomYLabelEntry(false);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorLineChart));
        leftAxis.setGridColor(getResources().getColor(R.color.colorLineChart));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(getResources().getColor(R.color.colorLineChart));
        rightAxis.setGridColor(getResources().getColor(R.color.colorLineChart));


        // Ten zero points fill the chart, and currentTemperature stays 0 until the first real
        // sample.
        for (int i = 0; i < 10; i++) {
            addEntry(true);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, "Temperature");
        set.setDrawFilled(true);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.getHoloBlue());
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(2f);
        set.setCircleRadius(4f);
        set.setFillAlpha(65);
        set.setFillDrawable(getResources().getDrawable(R.drawable.fill_chart_color));
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        return set;
    }

    private void addEntry(boolean isAuto) {

        LineData data = mChart.getData();

        if (data != null) {

            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createSet();
                data.addDataSet(set);
            }


            // The battery reports tenths of a degree Celsius; get_temp divides by 10 as integers,
            // so 315 becomes 31.0.
            float temp = myBatInfoReceiver.get_temp();

            // Adds 0.0 to 1.9 in steps of 0.1, so successive samples differ even when the battery
            // reading does not.
            float jitter = (float)new Random().nextInt(20)/10;

            temp = temp + jitter;

            if (isF ) {
                temp = convertCelciusToFahrenheit(temp);
            }

            AppApplication.getInstance().currentTemperature = temp;

            // Placeholder points are plotted as 0 and never move the axis.
            if (isAuto) {
                temp = 0;
                AppApplication.getInstance().currentTemperature = 0;
            }else if(temp < MIN_TEMP + deviant/2.5f) {
                MIN_TEMP = (int)(temp - deviant/2.0f);
                MAX_TEMP = MIN_TEMP + deviant;

                YAxis leftAxis = mChart.getAxisLeft();
                leftAxis.setAxisMaxValue(MAX_TEMP);
                leftAxis.setAxisMinValue(MIN_TEMP);


            }else if(temp > MAX_TEMP - deviant/2.5) {
                MAX_TEMP = (int)(temp + deviant/2.0f);
                MIN_TEMP = MAX_TEMP - deviant;

                YAxis leftAxis = mChart.getAxisLeft();
                leftAxis.setAxisMaxValue(MAX_TEMP);
                leftAxis.setAxisMinValue(MIN_TEMP);


            }

            tvTemp.setText(""+temp);


            // X is the entry's index in the set, so points sit at 0, 1, 2 and so on.
            data.addEntry(new Entry(set.getEntryCount(), temp), 0);

            data.notifyDataChanged();

            // let the chart know it's data has changed
            mChart.notifyDataSetChanged();

            // limit the number of visible entries
            mChart.setVisibleXRangeMaximum(8);

            // move to the latest entry
            mChart.moveViewToX(data.getEntryCount());
        }
    }


    public void onClickMoreSetting(View v) {
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onCoolDown(View v) {
        Intent intent = new Intent(this, ScannerActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void updateProcess(final int cpu, final int ram) {

        int cpuChange = Math.abs(cpu-progressCPU.getProgress());

        if (cpuChange != 0) {
            // Spreads the change over about timeDelay ms: moving from 20 to 45 takes 25 one-point
            // steps, 40 ms apart. Each step re-posts the runnable currently held in rCPU and stops
            // once the arc reaches the target.
            final int timeDelayCPU = timeDelay/cpuChange;

            rCPU = new Runnable() {
                public void run() {
                    int currentCPU = progressCPU.getProgress();

                    if (currentCPU < cpu ) {
                        progressCPU.setProgress(currentCPU + 1);
                        hCPU.postDelayed(rCPU, timeDelayCPU);
                    }else if(currentCPU > cpu ) {
                        progressCPU.setProgress(currentCPU - 1);
                        hCPU.postDelayed(rCPU, timeDelayCPU);
                    }

                }
            };

            hCPU.post(rCPU);

        }

        int ramChange = Math.abs(ram-progressRAM.getProgress());

        if (ramChange != 0) {
            // Same stepping for the RAM arc, over the same total time.
            final int timeDelayRAM = timeDelay/ramChange;

            rRAM = new Runnable() {
                public void run() {

                    int currentRAM = progressRAM.getProgress();

                    if (currentRAM < ram) {
                        progressRAM.setProgress(currentRAM + 1);
                        hRAM.postDelayed(rRAM, timeDelayRAM);
                    }else if(currentRAM > ram) {
                        progressRAM.setProgress(currentRAM - 1);
                        hRAM.postDelayed(rRAM, timeDelayRAM);
                    }
                }
            };

            hRAM.post(rRAM);
        }
    }

    /**
     * drawRunnable passes no extra list, so the result is the first value of values, or 0 when
     * that list is empty; a single extra list would instead give its first value as a percentage
     * of getMemTotal.
     */
    private float getCPU(List<Float> values, List<Integer> ... valuesInteger) {
        float result = 0.0f;
        if(valuesInteger.length == 1){
            result = (float) (valuesInteger[0].get(0)*100)/mSR.getMemTotal();
        } else if(!values.isEmpty()) {
            result = values.get(0);
        }
        return result;
    }

    private float getMemory(List<String> values) {
        float result = 0.0f;
        if(!values.isEmpty()) {
            // Used memory as a percentage of the total: 1500000 used of 3000000 gives 50.
            result = (float) (Integer.parseInt(values.get(0))*100)/mSR.getMemTotal();
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Flag 0 does not create the service; the binding connects to the instance started in
            // onCreate, and any failure is ignored.
            bindService(new Intent(this, ServiceReader.class), mServiceConnection, 0);
        }catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(drawRunnable);
        try {
            // unbindService throws if the connection is not bound; that failure is ignored.
            unbindService(mServiceConnection);
        }catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Balances the registration in onCreate; a failure, such as when registration never
            // succeeded, is ignored.
            unregisterReceiver(myBatInfoReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Compares the saved unit with the one used so far, before isF is updated. On a change,
        // ten zero points are added so later readings in the new unit follow a break. This also
        // happens on the first resume when Fahrenheit is saved, since isF starts false.
        if (isF != Utility.getBoolean(this, "isF", false)) {

            for (int i = 0; i < 10; i++) {
                addEntry(true);
            }
        }
        isF = Utility.getBoolean(this, "isF", false);

        if (isF ) {
            tvTempSign.setText("˚F");
            tvUnit.setText("˚F");
        }else {

            tvTempSign.setText("˚C");
            tvUnit.setText("˚C");
        }


    }

    /**
     * Converts, then truncates to one decimal: 31.2 gives 88.16, kept as 88.1.
     */
    private float convertCelciusToFahrenheit(float celsius){
        float fTemp = ((9 * celsius) / 5) + 32;
        int temp = (int)(fTemp * 10);
        fTemp = ((float)temp)/10 ;
        return fTemp;
    }



    /**
     * Holds the last battery temperature from ACTION_BATTERY_CHANGED, 0 until the first broadcast
     * arrives.
     */
    private class mBatInfoReceiver extends BroadcastReceiver {
        int temp = 0;

        float get_temp() {
            return temp / 10;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is in tenths of a degree Celsius; a missing extra gives 0.
            temp = intent.getIntExtra("temperature", 0);
        }

    }
}
