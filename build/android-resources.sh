#!/usr/bin/env bash
# Prepares the Android side of the Maven build (called by pom.xml in generate-sources):
#  - unpacks each AAR that copy-dependencies put in target/aar (classes.jar and libs/*.jar into
#    target/classes or target/test-classes, res/ for aapt),
#  - runs Debian's aapt over src/main/res and every AAR's res to make the R classes,
#  - writes com/android/tools/test_config.properties so Robolectric finds the app's resources,
#  - builds the JNI stand-ins in stubs/native with gcc into target/native.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-res" "$t/generated-sources/r" "$t/native"

resdirs=()
packages=()
for kind in main test; do
  [ -d "$t/aar/$kind" ] || continue
  for aar in "$t/aar/$kind"/*.aar; do
    name=$(basename "$aar" .aar)
    out="$t/aar-res/$name"
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
      dest="$t/aar-classes/$kind"; mkdir -p "$dest"
      for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; fi
      done
      # aapt rejects the <id name="x"/> shorthand some AARs use
      if [ -d "$out/res" ]; then
        grep -rl '<id name=' "$out/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
      fi
    fi
    if [ "$kind" = main ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      resdirs+=(-S "$out/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
done

# the AARs' classes go on the compile and test class paths
mkdir -p "$t/aar-classes/main" "$t/aar-classes/test"
cp -a "$t/aar-classes/main/." "$t/classes/"
cp -a "$t/aar-classes/test/." "$t/test-classes/"

# R packages that the app's own code imports besides its manifest package
while read -r pkg; do packages+=("$pkg"); done < "$base/build/r-packages.txt"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra" >"$t/aapt.log" 2>&1 || { cat "$t/aapt.log"; exit 1; }

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=tw.com.beyondplaza.vip
PROPS

# JNI stand-ins for the app's native libraries (stubs/native/*.c), built for this machine
jni="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}/include"
for src in "$base"/stubs/native/*.c; do
  [ -f "$src" ] || continue
  lib=$(basename "$src" .c)
  gcc -shared -fPIC -O2 -I"$jni" -I"$jni/linux" -o "$t/native/lib$lib.so" "$src"
done
