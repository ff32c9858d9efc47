#!/usr/bin/env bash
# Android step of a plain Maven build (no Gradle, no Android SDK), run by exec-maven-plugin
# in generate-sources, after maven-dependency-plugin:copy-dependencies put every AAR
# (direct and transitive) in target/aar-files/<scope>/.
#  1. unpacks each AAR to target/aar/<artifactId>-<version>/
#  2. unpacks its classes.jar (+ libs/*.jar) into target/classes (compile/provided/runtime AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor from Robolectric),
#     so javac and surefire see them
#  3. runs Debian's aapt (aapt1) over src/main/res plus each AAR's res/ (overlays):
#     target/generated-sources/r/**/R.java for the app package and every AAR package
#     (--extra-packages), and target/resources.ap_, the binary resource APK Robolectric loads.
# Usage: android-prep.sh <project.basedir> <project.build.directory>
# Needs: apt-get install aapt android-framework-res unzip   (unzip optional: falls back to `jar`)
set -euo pipefail
base=$1
out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$out/generated-sources/r
log() { [ -n "${ANDROID_PREP_VERBOSE:-}" ] && echo "android-prep: $*" || true; }

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # unpack <zip> <dir>
  mkdir -p "$2"
  if [ -z "${ANDROID_PREP_NO_UNZIP:-}" ] && command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

rm -rf "$out/aar" "$gen"
mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes"
# attrs that Debian's framework-res (Android 10, API 29) defines
fwattrs=$out/aar/framework-attrs.txt
aapt dump resources "$fw" 2>/dev/null | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u > "$fwattrs"

res_args=(-S "$base/src/main/res")   # first -S wins; AAR res/ dirs are overlays
pkgs=()
missing=()
for scope in compile provided runtime test; do
  for f in "$out/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$out/aar/$(basename "$f" .aar)
    unpack "$f" "$d"
    dest=$out/classes
    [ "$scope" = test ] && dest=$out/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unpack "$j" "$dest"; fi
    done
    [ "$scope" = test ] && continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
    [ -d "$d/res" ] || continue
    # aapt2 shorthand that aapt1 rejects: <id name="x"/>  ->  <item type="id" name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # <declare-styleable> children naming framework attrs newer than API 29 (androidx.core >= 1.7
    # has android:lStar, API 31) are dropped; their R.styleable index is aliased below
    for x in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"[[:space:]]*/>' "$d/res" \
               | sed -E 's/.*android:([A-Za-z0-9_]+)".*/\1/' | sort -u); do
      grep -qx "$x" "$fwattrs" && continue
      missing+=("$x")
      find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E "s#<attr name=\"android:$x\"[[:space:]]*/>##g" {} +
    done
    res_args+=(-S "$d/res")
  done
done

pkgs+=(app)   # the code imports the generated R as app.R
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$fw" \
  -J "$gen" \
  "${extra[@]}" \
  -F "$out/resources.ap_"

# R.styleable.<S>_android_<x> := R.styleable.<S>_<x> (the library's own attr of the same name),
# so library code that reads <S>_android_<x> links; it reads the app-namespace attr instead.
for x in $(printf '%s\n' "${missing[@]+"${missing[@]}"}" | sort -u); do
  find "$gen" -name R.java -exec sed -i -E \
    "s#(public static (final )?int ([A-Za-z0-9_]+)_$x[[:space:]]*=[[:space:]]*([0-9]+);)#\1 public static final int \3_android_$x = \4;#" {} +
  grep -rqs "_android_$x = " "$gen" || echo "android-prep: WARNING android:$x dropped, no alias made" >&2
  log "android:$x is not in $fw: R.styleable *_android_$x aliased to *_$x"
done
log "R.java for the app and ${extra[*]:-no AAR packages}"
