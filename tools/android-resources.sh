#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in generate-sources).
#  1. AARs: Maven resolves them but puts none on a class path. Each AAR listed by
#     dependency:build-classpath (in Maven's resolution order) is unpacked under
#     target/aar/; classes.jar + libs/*.jar of main AARs go into target/classes,
#     those of test-only AARs (androidx.test:monitor ...) into target/test-classes.
#  2. Assets: src/main/assets plus namazvakti.db, built with sqlite3 from src/main/sql/*.sql
#     in name order (schema first, then each screen's data), then the Vakit rows of this year
#     (vakit.mjs) and the Quran (kuran.mjs) from the npm packages pinned in tools/package.json.
#  3. aapt (Debian): R.java for the app and for every library package, and the
#     resource apk (binary resources + assets) that Robolectric loads.
#  4. com/android/tools/test_config.properties for Robolectric, with this checkout's paths.
# All inputs come from environment variables set in pom.xml.
set -euo pipefail

: "${BUILD_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${APP_PACKAGE:?}"
: "${MANIFEST:?}" "${RES_DIR:?}" "${ASSETS_DIR:?}" "${SQL_DIR:?}"
: "${AAR_LIST_MAIN:?}" "${AAR_LIST_TEST:?}" "${LOCAL_REPO:=}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

for tool in "$AAPT" unzip sqlite3 node npm; do
  command -v "$tool" >/dev/null || {
    echo "ERROR: '$tool' not found; run: apt-get install -y aapt android-framework-res sqlite3 unzip nodejs npm" >&2
    exit 1
  }
done
[ -f "$FRAMEWORK_RES" ] || {
  echo "ERROR: $FRAMEWORK_RES not found; run: apt-get install -y android-framework-res" >&2
  exit 1
}

AAR_DIR="$BUILD_DIR/aar"
GEN_DIR="$BUILD_DIR/generated-sources/aapt"
MERGED_ASSETS="$BUILD_DIR/merged-assets"
RES_APK="$BUILD_DIR/resources.ap_"

# aar_name FILE: groupId.artifactId-version (two artifacts may share artifactId-version,
# e.g. android.arch.core:runtime:1.1.1 and android.arch.lifecycle:runtime:1.1.1)
aar_name() {
  local f="$1" rel group
  rel="${f#"$LOCAL_REPO"/}"
  if [ -n "$LOCAL_REPO" ] && [ "$rel" != "$f" ]; then
    group=$(dirname "$(dirname "$(dirname "$rel")")")
    echo "${group//\//.}.$(basename "$f" .aar)"
  else
    basename "$f" .aar
  fi
}

# unpack_aar FILE CLASSES_OUT: unpack the AAR once, copy its classes into CLASSES_OUT
unpack_aar() {
  local aar="$1" out="$2" dir jar
  dir="$AAR_DIR/$(aar_name "$aar")"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  mkdir -p "$out"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if unzip -Z1 "$jar" | grep '^META-INF/' >/dev/null; then
      unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    else
      unzip -qo "$jar" -d "$out"
    fi
  done
  UNPACKED="$dir"
}

# read_list FILE: the ':'-separated list written by dependency:build-classpath
# (it has no final newline: add one, or `read` drops the last entry)
read_list() {
  if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi
}

mkdir -p "$AAR_DIR"
res_args=(-S "$RES_DIR")   # app first: for aapt the leftmost -S wins
packages=()
n_main=0
while read -r aar; do
  unpack_aar "$aar" "$CLASSES_DIR"
  n_main=$((n_main + 1))
  if [ -d "$UNPACKED/res" ] && [ -n "$(ls -A "$UNPACKED/res")" ]; then
    res_args+=(-S "$UNPACKED/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
    packages+=("$pkg")
  fi
done < <(read_list "$AAR_LIST_MAIN")
while read -r aar; do
  unpack_aar "$aar" "$TEST_CLASSES_DIR"
done < <(read_list "$AAR_LIST_TEST")
extra_packages=$(printf '%s\n' "${packages[@]}" | sed '/^$/d' | sort -u | paste -sd: -)

# Assets, with the app's database built from src/main/sql/*.sql and the npm packages' data
TOOLS_DIR="$(cd "$(dirname "$0")" && pwd)"
if [ ! "$TOOLS_DIR/node_modules/.package-lock.json" -nt "$TOOLS_DIR/package-lock.json" ]; then
  (cd "$TOOLS_DIR" && npm ci --ignore-scripts --omit=optional --no-audit --no-fund)
fi
rm -rf "$MERGED_ASSETS" && mkdir -p "$MERGED_ASSETS"
if [ -d "$ASSETS_DIR" ]; then cp -R "$ASSETS_DIR"/. "$MERGED_ASSETS"/; fi
{ cat "$SQL_DIR"/*.sql; node "$TOOLS_DIR/vakit.mjs" "$(date +%Y)"; node "$TOOLS_DIR/kuran.mjs"; } |
  sqlite3 -bail "$MERGED_ASSETS/namazvakti.db"

aapt_out="$BUILD_DIR/aapt-out"
rm -rf "$aapt_out" && mkdir -p "$aapt_out"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  -A "$MERGED_ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$aapt_out" \
  ${extra_packages:+--extra-packages "$extra_packages"} \
  -F "$RES_APK"

# Copy only the R.java files whose text changed, so an unchanged build compiles nothing
mkdir -p "$GEN_DIR"
(cd "$aapt_out" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$aapt_out/$f" "$GEN_DIR/$f"; then
    mkdir -p "$(dirname "$GEN_DIR/$f")" && cp "$aapt_out/$f" "$GEN_DIR/$f"
  fi
done
(cd "$GEN_DIR" && find . -name '*.java') | while read -r f; do
  [ -f "$aapt_out/$f" ] || rm -f "$GEN_DIR/$f"
done

# Robolectric's build-system API. 4.18.1 (org.robolectric.internal.DefaultManifestFactory)
# reads only these three keys; assets are read from the resource apk.
cfg="$TEST_CLASSES_DIR/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$APP_PACKAGE
EOF
echo "android-resources: $n_main AARs; R for $APP_PACKAGE and ${#packages[@]} library packages; $RES_APK"
