#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied into target/aar-files, puts their classes on the class
# path (target/classes, and target/aar-test-classes for test-only AARs) and runs Debian's aapt on
# src/main/res plus the libraries' res: R.java into target/generated-sources/r, resources and
# assets into target/res.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
shopt -s nullglob
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # $1: folder of .aar files, $2: where each is unpacked, $3: where their classes go
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    # A test AAR that the app has too is unpacked once, with the app's.
    [ "$1" != "$target/aar-files/main" ] && [ -e "$target/aar-files/main/$name.aar" ] && continue
    dir="$2/$name"
    [ -d "$dir" ] && continue
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -q -o "$jar" -d "$3" -x module-info.class || [ $? -eq 11 ] # 11: nothing to exclude
    done
    # aapt v1 reads neither <id name=".."/> nor a format on android: attrs, nor android:lStar.
    for values in "$dir"/res/values*/*.xml; do
      sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<item name="android:lStar">[^<]*</item>##g' "$values"
    done
    { grep -rls 'android:lStar' "$dir/res" || true; } | xargs -r sed -i 's#android:lStar="[^"]*"##g'
  done
}
unpack "$target/aar-files/main" "$target/aar" "$target/classes"
unpack "$target/aar-files/test" "$target/aar-test" "$target/aar-test-classes"

# Libraries with resources: a res/ folder and a non-empty R.txt. androidx.cardview's R.java is
# checked in; its resources are pinned at those ids by res/values/public.xml.
res_args=() packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && [ -s "$dir/R.txt" ] || continue
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$package" = androidx.cardview ] && continue
  res_args+=(-S "$dir/res")
  packages+=("$package")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/res.ap_"
