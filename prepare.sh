#!/usr/bin/env bash
# Makes what Maven can't: the Android libraries' (AARs') classes in one jar with the R classes,
# and the resource package (target/android/resources.ap_) that aapt builds from src/main/res and theirs.
set -euo pipefail
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $framework ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
out=$PWD/target/android.new
rm -rf "$out" && mkdir -p "$out/aar" "$out/lib" "$out/classes" "$out/gen"
mvn -q -f android-libs/pom.xml dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory="$out/aar"
mvn -q -f android-libs/pom.xml dependency:copy-dependencies -DincludeTypes=jar \
  -DexcludeGroupIds=org.jetbrains,org.jetbrains.kotlin -DoutputDirectory="$out/jar"
res=() packages=()
for aar in "$out"/aar/*.aar; do
  lib=$out/lib/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$lib"
  [ -f "$lib/classes.jar" ] && unzip -qq -o "$lib/classes.jar" 2>/dev/null -d "$out/classes" -x 'META-INF/*'
  if [ -s "$lib/R.txt" ] && [ -d "$lib/res" ]; then
    res+=(-S "$lib/res")
    packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
for jar in "$out"/jar/*.jar; do unzip -qq -o "$jar" -d "$out/classes" -x "META-INF/*" 2>/dev/null; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I $framework -J "$out/gen" -F "$out/resources.ap_"
javac -nowarn -d "$out/classes" $(find "$out/gen" -name R.java)
jar cf "$out/android-libs.jar" -C "$out/classes" .
rm -rf target/android && mv "$out" target/android
