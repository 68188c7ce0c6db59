#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their
# resources are made readable by aapt 1, and aapt links them with the app's own into
# target/resources.ap_ and one R class per package.
set -e
cd target/aar
pkgs=
res=
for aar in *.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "../$aar")
  [ ! -f "$d/classes.jar" ] || (cd ../classes && jar xf "../aar/$d/classes.jar")
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' {} +
    res="$res -S aar/$d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
cd ..
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "${pkgs#:}"
