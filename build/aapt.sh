#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): puts each unpacked AAR's classes on the class paths,
# makes R for com.rennetra and every library package with Debian's aapt, and the .ap_ and
# test_config.properties that Robolectric reads.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" src/main/assets
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  d="${a%.aar}/"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
for d in "$t"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -f "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/app.ap_" --extra-packages "$extra" --rename-manifest-package com.recode.wincline
# The app's id (BuildConfig.APPLICATION_ID) differs from its R package, as a device install has it.
sed -e 's/package="com.rennetra"/package="com.recode.wincline"/' -e 's/android:name="\./android:name="com.rennetra./' \
  src/main/AndroidManifest.xml > "$t/AndroidManifest.xml"
base=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$t/app.ap_
android_merged_manifest=$base/$t/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.rennetra
PROPS
