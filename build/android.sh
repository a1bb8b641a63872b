#!/usr/bin/env bash
# Run by Maven before compiling: Maven puts no AAR on a class path, so each AAR's classes.jar (and
# libs/*.jar) is unpacked into target/classes (the tests' AARs into target/test-classes), and
# Debian's aapt makes R.java and the resource apk from the app's res and each AAR's res.
set -eu
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=
unpack() { # aar, classes dir
  local dir="$t/aars/$(basename "$1" .aar)" jar
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
}
IFS=: read -ra app_aars < "$t/aars.txt" || true
IFS=: read -ra all_aars < "$t/test-aars.txt" || true
for aar in "${app_aars[@]}"; do unpack "$aar" "$t/classes"; done
for aar in "${all_aars[@]}"; do
  [[ ":$(cat "$t/aars.txt"):" == *":$aar:"* ]] || unpack "$aar" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.belnolix.whatsupjokes
PROPS
