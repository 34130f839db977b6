#!/usr/bin/env bash
# Build step run by exec-maven-plugin (generate-sources): Maven puts no AAR on a class path, so this
# unpacks each AAR that copy-dependencies copied (main ones into target/classes, test-only ones into
# target/test-classes) and links the app's resources with the AARs' ones through Debian's aapt:
# R sources for the app and every library package, and target/app.ap_ (resources and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res=() packages=()
for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
    done
    [ "$scope" = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/app.ap_"
