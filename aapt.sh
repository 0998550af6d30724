#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every
# AAR of the build to target/aar/<scope>/. Does the AAR part of what the Android Gradle plugin does:
#  1. classes.jar + libs/*.jar of each AAR -> target/classes (test-scope AARs -> target/test-classes)
#  2. aapt v1 over src/main/res + every AAR's res/ -> R.java for the app and for each library
#     package (target/generated-sources/r) and the resource APK target/resources.ap_
#  3. target/test-classes/com/android/tools/test_config.properties, which Robolectric reads, naming
#     the debug build's manifest target/AndroidManifest.xml (debuggable, as Gradle's debug variant)
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target}
res=() pkgs=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  # SmartRefreshLayout on Maven Central still names the support library: rewrite it to androidx
  case $d in */refresh-layout-kernel-*) java build-tools/Jetify.java "$d"/classes.jar "$d"/classes.jar ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  [ "$scope" = test ] && continue
  # an R class for each library package, except those whose R.txt is empty (their code uses no R)
  if [ ! -f "$d"/R.txt ] || [ -s "$d"/R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n1)")
  fi
  [ -d "$d"/res ] || continue
  # Material 3 dynamic colour (Android 12+ only) is defined from @android:color/system_* (API 31),
  # which the API 29 framework-res lacks; color-v31 only refers to those colours.
  case $d in */material-*) rm -rf "$d"/res/values-v31 "$d"/res/color-v31 ;; esac
  # aapt2 spellings -> the aapt v1 spelling of the same resource:
  #  <id name=x/> = <item type="id" name=x/>; format on an android: attr in a declare-styleable is
  #  redundant (aapt v1 takes it as a redefinition); <dimen>30%</dimen> = <item type="dimen"
  #  format="fraction">; a forward reference @id/x must be @+id/x (aapt2 collects ids first).
  find "$d"/res -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$d"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d"/res)
done
mkdir -p "$T"/generated-sources/r "$T"/test-classes/com/android/tools
# the debug build: what the tests and the start run, as Gradle's debug variant is debuggable
sed 's#<application#<application android:debuggable="true"#' src/main/AndroidManifest.xml > "$T"/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$T"/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T"/generated-sources/r -F "$T"/resources.ap_
# aapt writes Manifest.java for the app permissions; the first commit holds that class
rm -f "$T"/generated-sources/r/com/ralrolix/plus/Manifest.java
cat > "$T"/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralrolix.plus
PROPS
