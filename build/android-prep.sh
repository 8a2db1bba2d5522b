#!/usr/bin/env bash
# Run by the pom (antrun, phase generate-sources) after dependency:copy-dependencies has put
# every AAR into $AAR_FILES/main (compile+runtime scope) and $AAR_FILES/test (test scope).
#  1. unpack each AAR into $AAR_DIR/<file name>/ (res/, AndroidManifest.xml, R.txt, classes.jar);
#  2. expand classes.jar (+ libs/*.jar) of the main AARs into target/classes and of the test AARs
#     into target/test-classes: javac and surefire have those directories on their class paths;
#  3. aapt: R.java with final ids for the app package + R classes for every library package that
#     has resources (--extra-packages), and the binary resource apk Robolectric loads.
# Optional: JAVA_SRC (src/main/java) to drop generated classes that already exist there.
# Needs: aapt, /usr/share/android-framework-res/framework-res.apk (apt-get install -y aapt
# android-framework-res) and unzip (or falls back to the JDK's jar tool).
set -euo pipefail

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$AAPT_FRAMEWORK" ] || { echo "$AAPT_FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip_to ARCHIVE DIR [PATTERN...]
unzip_to() {
  local archive=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then
    unzip -q -o "$archive" "$@" -d "$dir" || [ $? -eq 11 ]   # 11: a pattern matched nothing
  else
    (cd "$dir" && jar xf "$archive" "$@")
  fi
}

rm -rf "$AAR_DIR"
for scope in main test; do
  dest=$CLASSES_DIR; [ "$scope" = test ] && dest=$TEST_CLASSES_DIR
  mkdir -p "$dest"
  for aar in "$AAR_FILES/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$AAR_DIR/$scope/$(basename "$aar" .aar)"
    unzip_to "$aar" "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$AAPT_MANIFEST" -I "$AAPT_FRAMEWORK" -J "$R_DIR" -F "$RESOURCE_APK"
      -S "$AAPT_RES")
pkgs=()
for d in "$AAR_DIR"/main/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg")
  fi
done
[ -d "$AAPT_ASSETS" ] && args+=(-A "$AAPT_ASSETS")
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)")
fi

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"
echo "aapt ${args[*]}"
aapt "${args[@]}"

# aapt also writes <package>/Manifest.java when the manifest declares <permission>s; a class
# of that name already in src/main/java would then be a duplicate: keep the hand-written one.
if [ -n "${JAVA_SRC:-}" ]; then
  while IFS= read -r gen; do
    rel=${gen#"$R_DIR"/}
    if [ -f "$JAVA_SRC/$rel" ]; then
      rm -f "$gen"
      echo "using $JAVA_SRC/$rel instead of the one aapt generated"
    fi
  done < <(find "$R_DIR" -name '*.java')
fi
