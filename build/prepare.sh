#!/bin/bash
# Build step (generate-sources): jetifies the AARs built on the old support libraries, unpacks every
# AAR's classes into target/classes, and has aapt make R and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/android $T/exploded

old=()
for aar in $T/aars/*.aar; do
  [ "$aar" -nt "$aar.jetified.done" ] || continue
  rm -f $T/check.jar; unzip -qo -p "$aar" classes.jar > $T/check.jar || true
  { unzip -p "$aar"; unzip -p $T/check.jar 2>/dev/null || true; } > $T/check.txt
  # built on the old support libraries: mentions them and nothing of AndroidX
  if grep -ac 'android/support/\|android\.support\.' $T/check.txt >/dev/null && ! grep -ac 'androidx' $T/check.txt >/dev/null
  then old+=("$aar"); else touch "$aar.jetified.done"; fi
done
if [ ${#old[@]} -gt 0 ]; then
  echo "jetifier: ${old[*]}"
  java -cp "$T/jetifier/*" build/Jetify.java "${old[@]}"
  for aar in "${old[@]}"; do touch "$aar.jetified.done"; done
fi

res=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/exploded/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d $T/classes 2>/dev/null
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes 2>/dev/null; done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# the AARs that only the tests use (Robolectric's androidx.test): their classes only, for surefire
mkdir -p $T/test-libs
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qo -p "$aar" classes.jar > $T/test.jar && unzip -qo $T/test.jar -x 'META-INF/*' -d $T/test-libs 2>/dev/null
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/android/resources.ap_
