#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied into target/aar (the runtime ones into
# target/classes, the test-only ones into target/test-aar-classes), then runs Debian's aapt to make
# R.java and the resource package, and the config through which Robolectric finds them.
set -e
t=target
res=""
pkgs=""
mkdir -p $t/aar/x $t/classes $t/test-aar-classes $t/generated-sources/r $t/test-config/com/android/tools
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  name=$(basename $aar .aar)
  x=$t/aar/x/$name
  out=$t/classes
  case $aar in */test/*) [ -e $t/aar/main/$name.aar ] && continue; out=$t/test-aar-classes ;; esac
  rm -rf $x
  unzip -qo $aar -d $x
  for jar in $x/classes.jar $x/libs/*.jar; do
    [ -f $jar ] && unzip -qqo $jar -x 'META-INF/*' -d $out >/dev/null
  done
  if [ $out = $t/classes ]; then
    [ -d $x/res ] && res="$res -S $x/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages ${pkgs#:} -F $t/resources.ap_
cat > $t/test-config/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=proapp.coolermaster
END
