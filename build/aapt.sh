#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aars/*.aar.
set -euo pipefail
BASE=$1; TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
mkdir -p "$CLASSES"

res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$AARS"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  # AAR classes (and bundled libs) go straight into target/classes: on javac's and surefire's class path
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$CLASSES"
  done
  # library code uses its own R class: make one for every AAR whose R.txt lists symbols
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-era values that aapt v1 refuses:
    #  - a format on a framework attribute (<attr format="dimension" name="android:translationZ"/>, constraintlayout 2.x):
    #    drop the format, the framework defines it
    #  - the <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1): write it as <item type="id" name="x"/>
    #  - a fraction in a <dimen> (<dimen name="m3_fab_corner_size">30%</dimen>, material 1.6+):
    #    write it as <item type="dimen" format="fraction">
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's/<attr format="[^"]*" name="android:([A-Za-z_]+)"/<attr name="android:\1"/g' \
      -e 's/<attr name="android:([A-Za-z_]+)" format="[^"]*"/<attr name="android:\1"/g' {} +
    res_args+=(-S "$d/res")
  fi
done

# aapt v1 cannot resolve a forward reference to an id that a later element declares with @+id
# (aapt2 can; material's layouts do it): declare every @+id up front in an extra values file
IDS=$TARGET/aapt-ids/res/values
rm -rf "$TARGET/aapt-ids"; mkdir -p "$IDS"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i=1; i<${#res_args[@]}; i+=2)); do
    grep -rhoE '@\+id/[A-Za-z_][A-Za-z0-9_.]*' --include='*.xml' "${res_args[$i]}" || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/aapt1_ids.xml"
res_args+=(-S "$TARGET/aapt-ids/res")
rm -rf "$CLASSES/META-INF"   # the AARs' jar manifests and module-info leftovers; our own resources come later
# the player library module com.velvabex reads its own R too
extra=$(printf '%s\n' "${pkgs[@]}" com.velvabex | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  --custom-package com.evrito.sonyAcademy \
  -A "$BASE/src/main/assets" \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"
echo "aapt: R for com.evrito.sonyAcademy, com.velvabex + ${#pkgs[@]} library packages"
