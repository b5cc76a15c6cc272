/*
 * Binds a list of ProcessObject entries to RecyclerView rows that show app name, process name,
 * icon and a checkbox image. The adapter holds the caller's list itself, so a checkbox tap writes
 * isCheck straight into those objects, and remove and add edit the same list before telling the
 * view what changed. Each row view is inflated once per holder and rebound per position, with the
 * checkbox image chosen from isCheck on every bind.
 */
package proapp.coolermaster.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import proapp.coolermaster.R;
import proapp.coolermaster.objects.ProcessObject;

public class ProcessAdapter extends RecyclerView.Adapter<ProcessAdapter.MyViewHolder> {

    /**
     * The caller's list, kept by reference, whose indexes are the adapter positions.
     */
    private ArrayList<ProcessObject> processList;

    /**
     * Looks up the four row views once, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAppName, tvProcessName;
        public ImageView ivIcon, ivCheck;

        public MyViewHolder(View view) {
            super(view);
            tvAppName = (TextView) view.findViewById(R.id.tvAppName);
            tvProcessName = (TextView) view.findViewById(R.id.tvProcessName);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            ivCheck = (ImageView) view.findViewById(R.id.ivCheck);

        }
    }


    public ProcessAdapter(ArrayList<ProcessObject> processList) {
        this.processList = processList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_process, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ProcessObject processObj = processList.get(position);
        holder.tvAppName.setText(processObj.appName);
        holder.tvProcessName.setText(processObj.processName);
        holder.ivIcon.setImageDrawable(processObj.icon);
        // Tags the checkbox with the bound position, though the click handler reads the holder's
        // position instead.
        holder.ivCheck.setTag(position);
        // Sets the image from the stored flag on every bind, because a recycled holder still shows
        // the previous row's image.
        if (processObj.isCheck) {
            holder.ivCheck.setImageResource(R.mipmap.ic_checkbox);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_uncheckbox);
        }
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the holder's current position, which follows removes and adds that do
                    // not rebind the row; if anything here throws, the row is left unchanged.
                    int pos = holder.getAdapterPosition();
                    // Flips the stored flag and swaps only this view's image, without notifying
                    // the adapter.
                    processList.get(pos).isCheck = !processList.get(pos).isCheck;
                    ImageView iv = (ImageView) v;
                    if (processList.get(pos).isCheck) {
                        iv.setImageResource(R.mipmap.ic_checkbox);
                    } else {
                        iv.setImageResource(R.mipmap.ic_uncheckbox);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return processList.size();
    }

    /**
     * Removes the item from the backing list, then animates that row out; position must be from 0
     * to size minus 1, or the list throws.
     */
    public void remove(int position) {
        processList.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Inserts at position, which may be from 0 to size, shifting later items down, then animates
     * the new row in.
     */
    public void add(ProcessObject object, int position) {
        processList.add(position, object);
        notifyItemInserted(position);
    }

}
