#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class paths and makes
# every R class and the resource apk with one aapt run, so that all ids agree.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/test-config/com/android/tools
res=() pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $scope = main ] && [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/app.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=marvel.media.updatesoftware
P
