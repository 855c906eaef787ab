#!/usr/bin/env bash
# Android part of the build, run by Maven in generate-sources:
# unpacks each AAR's classes onto the class path (target/classes, test ones into target/test-classes),
# runs Debian's aapt over the app's and the AARs' resources to make R and the resource apk,
# and writes the test_config.properties that makes Robolectric load them.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$aar/x"
res_args=(); packages=()
for f in "$aar"/main/*.aar "$aar"/test/*.aar; do
  name=$(basename "$f" .aar)
  [[ $f == */test/* && -f $aar/main/$name.aar ]] && continue
  dir=$aar/x/$name
  into=$target/classes; [[ $f == */test/* ]] && into=$target/test-classes
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$into"
    done
  fi
  if [[ $f == */main/* && -d $dir/res ]] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$extra" \
  -F "$target/resources.ap_"
# aapt also writes Manifest.java for the custom permission; the app's own Manifest.java holds the same.
rm -f "$gen/com/rennotec/zyy/residentapp/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.rennotec.zyy.residentapp
PROPS
