#!/bin/bash
# Run by the build in target/ (maven-antrun-plugin): Maven puts no AAR on a class path, so this
# unpacks each copied AAR's classes.jar and libs/*.jar into classes/ (androidx.test ones into
# test-classes/), then Debian's aapt makes R.java and resources.ap_ from the app's res and theirs.
# Usage: unpack-aars.sh <project dir> <framework-res.apk>
set -e
base=$1
rm -rf aar r
mkdir -p aar r classes test-classes
res=()
pkgs=()
for f in $(ls aars/*.aar | sort); do
  n=$(basename "$f" .aar)
  d=aar/$n
  unzip -qo "$f" -d "$d"
  case $n in androidx.*) out=test-classes ;; *) out=classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/res/values" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" -I "$2" --extra-packages "$extra" -J r -F resources.ap_
