#!/usr/bin/env bash
# Build step: unpacks the AARs' classes onto the class paths and links the app's resources with
# those of the AARs through Debian's aapt, giving R sources, a resource apk and Robolectric's config.
set -euo pipefail
B=$1
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
list() { tr ':' '\n' < "$1"; echo; }
compile_aars=$(list "$B/aar-compile.txt" | grep . || true)
unpack() {
    local d="$B/aar/$(basename "$1" .aar)"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$1" -d "$d"; }
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    true
}
res=(); pkgs=()
for f in $compile_aars; do
    unpack "$f" "$B/classes"
    d="$B/aar/$(basename "$f" .aar)"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for f in $(list "$B/aar-test.txt" | grep . || true); do
    grep -qxF "$f" <<< "$compile_aars" || unpack "$f" "$B/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res[@]}" \
    -A src/main/assets --auto-add-overlay --extra-packages "$extra" \
    -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.velrevik.jiufang
P
