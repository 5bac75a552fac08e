#!/usr/bin/env bash
# Resource step of the Maven build (run by exec-maven-plugin): unpacks the AARs that Maven copied
# to target/aar, puts their classes on the class path, writes R for the app and for every AAR
# package with Debian's aapt, and tells Robolectric where the resource apk and manifest are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/assets" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=""
for a in "$t"/aar/*.aar; do
    d="$t/aar-x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$t/classes"
    done
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
    if [ -d "$d/res" ]; then
        # aapt v1 takes no <id name="x"/> in values files.
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' "$d"/res/values/*.xml 2>/dev/null || true
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=talredex.com.donttouchmyphonewallpapers
PROPS
