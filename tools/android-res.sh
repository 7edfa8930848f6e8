#!/bin/bash
# generate-sources: AAR classes -> target/classes, aapt -> R.java + resources.ap_, Robolectric's config.
set -euo pipefail
BASEDIR=$1; BUILD=$2; FRAMEWORK_RES=$3; AAR=$BUILD/aar; GEN=$BUILD/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" 2>/dev/null | head -1; }
unjar() { # $1 = unpacked aar, $2 = class dir, $3.. = extra excludes
  local d=$1 dest=$2 j; shift 2
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x META-INF/MANIFEST.MF module-info.class 'META-INF/versions/*' "$@" 2>/dev/null || true; fi
  done
}
mkdir -p "$BUILD/classes" "$BUILD/test-classes/com/android/tools" "$BUILD/android" "$GEN"
for f in "$AAR"/main/*.aar "$AAR"/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ -d "$d" ] && [ "$d" -nt "$f" ]; then continue; fi
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then python3 "$BASEDIR/tools/sanitize-res.py" "$d/res"; fi
done
res=(-S "$BASEDIR/src/main/res"); pkgs=(); assets=()
for d in "$AAR"/main/*/; do
  d=${d%/}; unjar "$d" "$BUILD/classes"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
# test-only AARs (androidx.test:monitor via Robolectric): their Kotlin 2.x .kotlin_module crashes kotlinc 1.7
for d in "$AAR"/test/*/; do if [ -d "$d" ]; then unjar "${d%/}" "$BUILD/test-classes" 'META-INF/*.kotlin_module'; fi; done
# the app's own assets first, then the AARs' (libphonenumber's metadata is an AAR asset)
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets" "${assets[@]}"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$BUILD/android/resources.ap_"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$BUILD/android/resources.ap_
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
