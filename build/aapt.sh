#!/bin/bash
# Unpacks the support library AARs into target/classes and makes R and target/resources.ap_ with aapt.
set -e
T=target; rm -rf $T/aar; mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
S=""; P=""
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar); mkdir -p $d; (cd $d && jar xf ../../../$f)
  (cd $T/classes && jar xf ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
# Robolectric finds the app's resources, manifest and assets through this file.
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\nandroid_merged_assets=%s\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.lorlelor.sonikdriver "$PWD/src/main/assets" \
  > $T/classes/com/android/tools/test_config.properties
