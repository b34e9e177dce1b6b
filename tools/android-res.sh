#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml), after maven-dependency-plugin has copied the AARs.
#  1. unpack each AAR into target/aar/<name>/ (classes.jar, res/, AndroidManifest.xml)
#  2. classes.jar (and libs/*.jar) of the app's AARs -> target/classes; of Robolectric's AARs -> target/test-classes
#  3. aapt (aapt1): app res + every AAR res -> target/aapt/resources.ap_, R.java of the library packages
#     (not of the packages whose R is committed) -> target/generated-sources/aapt
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE "COMMITTED R PACKAGES" FRAMEWORK_RES_APK
set -euo pipefail
base=$1 build=$2 app_pkg=$3 committed=" $4 " framework=$5
aar_dir=$build/aar
classes=$build/classes test_classes=$build/test-classes
out=$build/aapt gen=$build/generated-sources/aapt

extract() {   # zip file -> folder (unzip if there, else the JDK's jar)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
rm -rf "$aar_dir" "$build/aar-test"; mkdir -p "$aar_dir" "$classes" "$test_classes"
for f in "$build"/aar-files/*.aar; do
  d=$aar_dir/$(basename "$f" .aar); extract "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$classes"; done
done
for f in "$build"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  d=$build/aar-test/$(basename "$f" .aar); extract "$f" "$d"
  extract "$d/classes.jar" "$test_classes"
done
rm -rf "$classes/META-INF" "$test_classes/META-INF"   # the AARs' manifests, *.version, proguard files

res=() pkgs=()
for d in "$aar_dir"/*; do                       # sorted by name; no two of these AARs define the same resource
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$committed" in *" $p "*) ;; *) pkgs+=("$p") ;; esac
done
for d in "$base"/stubs/*/res; do [ -d "$d" ] && res+=(-S "$d"); done   # resources of the library stand-ins
# aapt always writes the R of its "main" package: give it a library package (--custom-package),
# so that the app's committed R is never generated.
main=${pkgs[0]}
extra=$(IFS=:; echo "${pkgs[*]:1}")
rm -rf "$gen"; mkdir -p "$gen" "$out/assets"
cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
assets=()   # Robolectric (binary resources) reads assets from the resource APK, not from android_merged_assets
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$out/assets/"; assets=(-A "$out/assets"); fi
(set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" ${assets[@]+"${assets[@]}"} \
  -I "$framework" \
  -F "$out/resources.ap_" -J "$gen" \
  --custom-package "$main" --extra-packages "$extra")

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=$app_pkg
P
