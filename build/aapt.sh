#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes in target/classes (test-scope ones in
# target/test-classes), links app and library resources with aapt into target/resources.ap_ and R.java
# (target/generated-sources/r), and writes Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target A=target/aar L=target/lib-res
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A" "$L" target/generated-sources/r
for f in target/aars/*/*.aar; do
  s=$A/${f#target/aars/}; mkdir -p "${s%.aar}"; unzip -qo "$f" -d "${s%.aar}"
done
rm -rf target/aars
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r "$L"
res=(-S src/main/res) pkgs=()
for d in "$A"/*/*/; do
  out=target/classes; [[ $d == "$A"/test/* ]] && out=target/test-classes
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [[ -f $j ]] && unzip -qo "$j" -d "$out"
  done
  [[ $out == target/classes && -s ${d}R.txt ]] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  [[ -d ${d}res ]] || continue
  r=$L/$(basename "$d"); cp -r "${d}res" "$r"; res+=(-S "$r")
  find "$r" -path '*/values*/*.xml' -exec perl -0pi -e \
    's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
     s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/(<attr) format="[^"]*"(\s+name="android:)/$1$2/g' {} +
  find "$r" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
done
assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -I "$FW" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
printf '%s\n' "android_resource_apk=$T/resources.ap_" "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_custom_package=ir.meldemex.metroway" > target/test-classes/com/android/tools/test_config.properties
