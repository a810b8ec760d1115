#!/usr/bin/env bash
# Called by exec-maven-plugin (generate-sources). Args: target-dir manifest res-dir aar-compile-list aar-test-list
# Unzips the AARs (Maven order = aapt overlay priority), puts classes.jar (+libs/*.jar) contents into
# target/classes (test-only AARs: target/test-classes), jetifies target/jetify-in/*.jar, then one aapt run:
# R.java for the app + every library package whose classes read their own R, and resources.ap_ for Robolectric.
set -euo pipefail
TARGET=$1 MANIFEST=$2 APP_RES=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$TARGET/aar" "$TARGET/generated-sources/aapt"
mkdir -p "$TARGET/aar" "$TARGET/generated-sources/aapt" "$TARGET/classes" "$TARGET/test-classes"
COMPILE_AARS=$(tr ':' '\n' < "$4")
RES_ARGS=(-S "$APP_RES") EXTRA_PKGS=() i=0
for aar in $(tr ':' '\n' < "$5"); do
  d=$TARGET/aar/$(printf '%02d' $i)-$(basename "$aar" .aar); i=$((i+1))
  unzip -q -o "$aar" -d "$d"
  if grep -qxF "$aar" <<<"$COMPILE_AARS"; then compile=1 dest=$TARGET/classes; else compile=0 dest=$TARGET/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi; done
  [ $compile = 1 ] || continue                       # test-only AARs (androidx.test:monitor...): classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if unzip -p "$d/classes.jar" | grep -a -c -F "${pkg//.//}/R\$" >/dev/null; then EXTRA_PKGS+=("$pkg"); fi
  fi
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"
for j in "$TARGET"/jetify-in/*.jar; do   # pre-AndroidX jars (Glide 3.7.0)
  if [ -f "$j" ]; then
    "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$TARGET/tools/asm.jar:$TARGET/tools/asm-commons.jar" \
      "$(dirname "$0")/Jetify.java" "$j" "$TARGET/classes"
  fi
done
ASSETS=$(dirname "$APP_RES")/assets; ASSET_ARGS=(); if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" --extra-packages "$(IFS=:; echo "${EXTRA_PKGS[*]}")" \
  -J "$TARGET/generated-sources/aapt" -F "$TARGET/resources.ap_"

