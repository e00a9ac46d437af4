#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and the AARs' (prepared by build/setup.sh): writes the R
# classes (into target/build-src, where the sources are copied next), target/resources.ap_ and the test_config.properties through which Robolectric reads them.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf target/build-src
mkdir -p target/build-src target/test-config/com/android/tools
python3 build/setup.py ids
# A package named 'android' with the API 31+ names that framework-res.apk lacks; it goes first in -I.
aapt package -f -x -M build/android-extra/AndroidManifest.xml -S build/android-extra/res -I "$FRAMEWORK" \
  -F target/android-extra.apk 2>&1 | sed "/ResourceType W/d"
args=() packages=()
while read -r package res; do args+=(-S "$res"); packages+=("$package"); done < .aar/packages.txt
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S .aar/ids "${args[@]}" \
  "${assets[@]}" -I target/android-extra.apk -I "$FRAMEWORK" -J target/build-src \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_  2>&1 | sed "/ResourceType W/d"
cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralroza.mp3editor
PROPS
