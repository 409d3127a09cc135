#!/usr/bin/env bash
# Called by the pom in generate-sources. Unpacks the AAR dependencies that Maven copied to
# target/aar-files (their classes go straight into target/classes, test AARs into
# target/test-classes), makes R with Debian's aapt for the app and every R package the code
# imports, writes the config Robolectric reads, and stages the sources that compile:
# src/main/java less the paths listed in build/excluded-sources.txt, plus stubs/android.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar" "$t/staged-src" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=(-S "$base/src/main/res")
pkgs=(app app.conference.basic app.core.base com.shockwave.pdfium)
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t/aar-files/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # unzip exits 11 when an excluded name is absent from the jar
      unzip -qq -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*/module-info.class' 2>/dev/null || [ $? -eq 11 ]
    done
    [ "$scope" = main ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
    # aapt v1 reads neither <id name=""/>, format= on android: attributes, nor forward @id/ refs.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]+)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$d/res")
  done
done

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.zennotec.yhy.ys' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.zennotec.yhy.ys
PROPS

cp -r "$base/src/main/java" "$t/staged-src"
[ -d "$base/stubs/android" ] && cp -r "$base/stubs/android/." "$t/staged-src/"
{ grep -v '^[[:space:]]*\(#\|$\)' "$base/build/excluded-sources.txt" || true; } | while read -r path; do
  rm -rf "$t/staged-src/$path"
done
