#!/bin/bash
# Unpacks the AAR dependencies onto the class path and builds R and the resource package with aapt.
set -e
base="$1"
t="$base/target"
# R's ids are inlined into the classes that use them: compile the app's classes anew each time.
rm -rf "$t/classes/com/example"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x" "$t/generated-sources/r"
res_args=()
unpack() { # $1 aar, $2 classes dir
  local d="$t/aar-x/$(basename "$1" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
}
for a in "$t"/aar/*.aar; do [ -f "$a" ] && unpack "$a" "$t/classes"; done
for a in "$t"/aar-test/*.aar; do
  [ -f "$a" ] && [ ! -f "$t/aar/$(basename "$a")" ] && unpack "$a" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" --extra-packages android.support.v7.recyclerview \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/resources.ap_" -J "$t/generated-sources/r"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.example.yangletang
PROPS
