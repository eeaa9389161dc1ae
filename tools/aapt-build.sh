#!/usr/bin/env bash
# Unpacks the AAR libraries (copied to target/aar by Maven) onto the class path, and makes the R
# classes and the resource apk with Debian's aapt; Robolectric finds them through
# com/android/tools/test_config.properties on the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# aapt v1 knows neither the short form <id name="x"/> nor the API 31 attribute android:lStar.
grep -rlZ --include='*.xml' '<id name=' "$T/aar-x" | xargs -0r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
grep -rlZ --include='*.xml' 'android:lStar' "$T/aar-x" | xargs -0r sed -i '/<attr name="android:lStar"/d'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# androidx.core's code still reads the styleable field of the attribute removed above.
grep -rlZ 'ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -0r sed -i \
  's/public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n        public static final int ColorStateListItem_android_lStar=\1;/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dorvatix.stylishman.smart.photosuit.photoeditor
PROPS
