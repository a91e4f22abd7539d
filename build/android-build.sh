#!/bin/bash
# Android steps that Maven has no plugin for, run from pom.xml's antrun executions.
#   main: copies the sources that are in the build (all of src/main/java less excluded-sources.txt) to
#         target/build-src, unpacks the AAR dependencies (classes into target/classes, res/ for aapt),
#         pins the first commit's resource ids and runs Debian's aapt for R.java and target/resources.ap_.
#   test: unpacks the test-scope AARs into target/test-classes and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <folder of .aar files> <classes dir>; prints "<res dir> <package>" of each AAR with resources
  local dir=$1 classes=$2 aar out pkg
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    out=${aar%.aar}
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$classes" -x 'META-INF/*'
    # the Kotlin module files too, so that top-level functions and extensions (lifecycleScope) resolve
    [ -f "$out/classes.jar" ] && { unzip -q -o "$out/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
    for jar in "$out"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'; done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      # lifecycle and savedstate write ids as <id name="x"/>, which aapt rejects
      find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} +
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      echo "$out/res $pkg"
    fi
  done
}

if [ "${1:-main}" = main ]; then
  # 1. the sources in the build
  rm -rf "$t/build-src"; mkdir -p "$t/build-src"
  (cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./#src/main/java/#' \
     | grep -vxF -f "$base/excluded-sources.txt" | sed 's#^src/main/java/##' \
     | xargs cp --parents -t "$base/$t/build-src")
  bash build/native.sh   # host stand-ins of the native libraries
  # 2. AAR classes and resources
  libs=$(unpack "$t/aar/main" "$t/classes")
  # 3. the first commit's resource ids, for what res/ defines
  mkdir -p "$t/generated-res/values"
  python3 build/public-ids.py src/main/res "$t/generated-res/values/public.xml" \
    $(git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java | grep '/R\.java$' || true)
  # 4. aapt: R for the app's package, each package with a first-commit R.java, and each library with resources
  pkgs=$(git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" -- src/main/java \
          | sed -n 's#^src/main/java/\(.*\)/R\.java$#\1#p' | tr / .)
  pkgs="$pkgs $(echo "$libs" | awk '{print $2}')"
  args=(); while read -r res pkg; do [ -n "$res" ] && args+=(-S "$res"); done <<<"$libs"
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$t/generated-res" \
    "${args[@]}" "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(echo $pkgs | tr ' ' '\n' | sort -u | grep -vx com.dornenex.xin | paste -sd:)"
else
  unpack "$t/aar/test" "$t/test-classes" >/dev/null
  mkdir -p "$t/test-classes/com/android/tools"
  cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dornenex.xin
PROPS
fi
