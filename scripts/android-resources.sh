#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR libraries that Maven copied to target/aar-files
# (their classes into target/classes, test ones into target/test-classes), then has aapt build the
# app's R classes (with the R of each library package and of the project's bundled libraries) and the
# resource package that Robolectric reads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_args=()
packages=(com.zalbenex.emoticon com.zalbenex.lrxpermission com.facebook.drawee com.belnevio.videosupport com.miretec.support)
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $T/aar-files/main/$name.aar ] && continue
    dir=$T/aar/$name
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # an empty classes.jar (support-v4 is only a bundle) is no error
      [ -e "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$out" || [ $? = 11 ]; }
      touch "$dir/.done"
    fi
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}" | tr ':' '\n' | sort -u | paste -sd:)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/projectflow.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/projectflow.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.miretec.projectflow
PROPS
