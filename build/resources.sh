#!/usr/bin/env bash
# Puts the androidx AARs on the class paths and links the app's resources with theirs (aapt2),
# writing R.java for this package and the library packages, the resource package Robolectric
# loads, and Robolectric's test_config.properties. Run by Maven (exec-maven-plugin) in
# generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
app=uk.ac.mitedor.petchemo
rm -rf "$t/aar" "$t/generated-sources/r" "$t/res-flat"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/res-flat" "$t/generated-test-resources/com/android/tools"

libs=() packages=()
for aar in "$t"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    unzip -q -o "$aar" -d "$dir"
    # AARs of the main scope go to the main classes, the test-only ones (Robolectric's) to tests.
    if [ -f "$t/aars/main/$name.aar" ]; then out=$t/classes; else out=$t/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
        libs+=(-R "$t/res-flat/$name.zip")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.core's R.java is committed and keeps its numbers
        [ "$pkg" != androidx.core ] && packages+=("$pkg")
    fi
done

# Stable ids from the committed androidx.core R.java, so the linked numbers equal its own.
awk -v app="$app" '
    /public static final class [a-z]+ *\{/ { match($0, /class [a-z]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
    type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
        name = $5; val = $7; sub(/;/, "", val)
        if (type == "style") gsub(/_/, ".", name)
        printf "%s:%s/%s = 0x%08x\n", app, type, name, val
    }' src/main/java/androidx/core/R.java > "$t/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$t/res-flat/app.zip"
aapt2 link -o "$t/resources.ap_" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml \
    --java "$t/generated-sources/r" \
    --auto-add-overlay \
    --stable-ids "$t/stable-ids.txt" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    "${libs[@]}" "$t/res-flat/app.zip"
# the committed androidx.core R.java is the one compiled
rm -rf "$t/generated-sources/r/androidx/core/R.java"

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app
PROPS
