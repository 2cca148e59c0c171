#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and makes R and the
# resource package with Debian's aapt. Run by Maven in generate-sources; $1 is the app package.
set -euo pipefail
pkg="$1"
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/aar" "$t/generated-sources/r" "$t/merged-assets" "$t/test-config/com/android/tools"

unpack() { # aar, classes dir
  local d="$t/aar/$(basename "$1" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  done
}

res_args=(-S src/main/res)
extra=()
for a in "$t"/aars/*.aar; do
  unpack "$a" "$t/classes"
  d="$t/aar/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/merged-assets/"
done
for a in "$t"/test-aars/*.aar; do
  [ -f "$a" ] && unpack "$a" "$t/test-aar-classes"
done
cp -r src/main/assets/. "$t/merged-assets/"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$t/merged-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --custom-package "$pkg" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$t/resources.ap_"

cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$pkg
PROPS
