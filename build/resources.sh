#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, then runs Debian's aapt over the app's res and every unpacked AAR's res: R.java for the app and each library package,
# the resources apk, and the config Robolectric reads. Text fixes that Debian's aapt needs go to copies under target/.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
libres=$target/aar-res
rm -rf "$libres" && mkdir -p "$libres" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=() pkgs=()
for file in "$target"/aars/*.aar; do
  dir=${file%.aar}
  [ "$dir/.unpacked" -nt "$file" ] || { rm -rf "$dir"; unzip -qo "$file" -d "$dir"; touch "$dir/.unpacked"; }
done
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  [ -d "$aar/res" ] || continue
  cp -r "$aar/res" "$libres/$name"
  args+=(-S "$libres/$name")
done
# constraintlayout redeclares platform attributes with a format; savedstate/lifecycle write <id name=".."/>
find "$libres" -name 'values*.xml' -exec sed -i -E \
  -e 's/<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/<attr name="\1"/g' \
  -e 's/<id name="([^"]+)"\/>/<item type="id" name="\1"\/>/g' {} +
# material names two ids before declaring them
mkdir -p "$libres/ids/values"
cat > "$libres/ids/values/ids.xml" <<'XML'
<resources><item type="id" name="material_clock_period_am_button"/><item type="id" name="material_timepicker_ok_button"/></resources>
XML
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$libres/ids" "${args[@]}" "${assets[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.welrovan.android13
PROPS
