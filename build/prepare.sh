#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that the pom copied to
# target/aars (classes into target/classes, res and manifest beside them), then has aapt
# build every R class and the resource APK, and writes Robolectric's test config.
set -euo pipefail
target=$1
root=$(pwd)
aars=$target/aars
out=$target/aar
gen=$target/generated-sources/r
mkdir -p "$out" "$target/classes" "$gen" "$target/test-config/com/android/tools"

# R packages the code imports, beside the app's own (app)
app_r="app.account app.client.module.business app.core.module.main app.estate.client.business \
app.main.business.city com.app.client.main com.app.feature.main com.app.main.client com.app.main.feature \
com.app.modules.base com.estate.client.business g.app.business.city g.app.module.business"

extra=$(echo $app_r | tr ' ' ':')
res_args=(-S "$root/src/main/res")
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
        for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$target/classes" && jar xf "$lib"); done
        # aapt 1 reads no <id> tag: the same id as an item
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        touch "$dir/.done"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
rm -rf "$target/classes/META-INF/"*.kotlin_module 2>/dev/null || true

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" --auto-add-overlay \
    --custom-package app --extra-packages "$extra" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.ap_"

# holder classes that mirror one R type under another name: holder PACKAGE CLASS TYPE
holder() {
    local pkg=$1 cls=$2 type=$3 dir=$gen/${1//.//}
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "// made by build/prepare.sh from app.R.$type"
        echo "public final class $cls {"
        awk -v t="$type" '
            $0 ~ "public static final class " t " " {on=1; next}
            on && /^    }/ {on=0}
            on && /public static final int(\[\])? [A-Za-z0-9_]+ ?=/ {
                arr = ($0 ~ /int\[\]/) ? "[]" : ""
                sub(/.*public static final int(\[\])? /, ""); sub(/ ?=.*/, "");
                print "    public static final int" arr " " $0 " = app.R." t "." $0 ";"
            }' "$gen/app/R.java"
        echo "}"
    } > "$dir/$cls.java"
}
holder app IdRes id
holder app LayoutRes layout
holder app StringRes string
holder app ArrayRes array
holder app DrawableRes drawable
holder app.lib.feature.widget ShareStyleable styleable
holder app.lib.feature.widget ShareIdRes id
holder app.preview.res.ids PreviewIds id
holder app.feature.preview IdRes id

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app
PROPS
