#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied: their classes go to target/classes (the
# test monitor's to target/test-classes), and aapt links their resources with src/main/res and
# src/main/assets into the R sources and the resource apk that Robolectric reads.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for a in $t/aar-files/*.aar $t/aar-test/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=$t/classes; [[ $a == $t/aar-test/* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
  [[ $a == $t/aar-test/* ]] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
