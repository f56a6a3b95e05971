#!/usr/bin/env bash
# Prepares Android bits that Maven can't: explodes AARs, puts their classes on the
# class path (target/classes, target/test-classes), runs Debian's aapt over the app's
# and the AARs' res/ (R.java + resource APK) and writes Robolectric's test_config.properties.
# usage: android-prep.sh <basedir> <builddir> <app package>
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
OUT=${2:-$BASE/target}
PKG=${3:-com.app.hope}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

EXPLODED=$OUT/aar
GEN=$OUT/generated-sources/r
mkdir -p "$EXPLODED" "$OUT/classes" "$OUT/test-classes" "$GEN"

# AAR paths in Maven class-path order (written by dependency:build-classpath)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_list "$OUT/aar-main.txt")
mapfile -t ALL_AARS  < <(read_list "$OUT/aar-test.txt")

explode() { # $1 = aar path, $2 = class output dir
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.stamp"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$dest"; fi
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  fi
  echo "$dir"
}

RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
for aar in "${MAIN_AARS[@]}"; do
  dir=$(explode "$aar" "$OUT/classes")
  if [ -d "$dir/res" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then EXTRA+=("$p"); fi
done
# test-only AARs (androidx.test:monitor, espresso-idling-resource): classes only, into test-classes
for aar in "${ALL_AARS[@]}"; do
  case " ${MAIN_AARS[*]} " in *" $aar "*) continue;; esac
  explode "$aar" "$OUT/test-classes" >/dev/null
done

EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA_PKGS" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# Robolectric reads this from the test class path (same file Android Gradle Plugin writes)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-prep: $(( ${#RES_ARGS[@]} / 2 )) res dirs, extra packages: $EXTRA_PKGS"
