#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path, runs aapt once over
# the app's and the AARs' resources (R for the app and every library package, and the resources package),
# and writes the test config Robolectric reads.
# Usage: android-resources.sh <file with the AAR paths, ':'-separated> <target dir>
set -euo pipefail
aars_file=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
aar_dir=$target/aars
r_dir=$target/generated-sources/r
rm -rf "$aar_dir" "$r_dir"
mkdir -p "$aar_dir" "$r_dir" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
IFS=":" read -r -a aars < "$aars_file" || true
i=0
for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$aar_dir/$i-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -f "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    ${extra:+--extra-packages "$extra"} \
    -J "$r_dir" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
