#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AAR libraries into the class folders, links the
# app's resources with Debian's aapt, writes the R classes (the app's six packages and each library's)
# and the config from which Robolectric loads the manifest and the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=com.talteto.tuicore:com.talteto.tuichat:com.talteto.tuicontact:com.talteto.tuigroup:com.talteto.tuiconversation
U=$T/aar/unpacked
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

# 1. The AARs, unpacked once per change of the pom (the slow part).
if [ ! -f $U/.done ] || [ pom.xml -nt $U/.done ]; then
  rm -rf $U; mkdir -p $U $T/aar/jetified
  for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dest=$T/classes
    if [[ $aar == $T/aar/test/* ]]; then
      [ -f $T/aar/main/$name.aar ] && continue
      dest=$T/test-classes
    fi
    if [[ $name == refresh-layout-kernel-* ]]; then
      # It still names android.support classes: the served jetifier maps them to AndroidX.
      java -cp "$T/aar/jetifier/*" build/Jetify.java "$aar" $T/aar/jetified/$name.aar 2>/dev/null
      aar=$T/aar/jetified/$name.aar
    fi
    unzip -q -o "$aar" -d $U/$name
    [ -f $U/$name/classes.jar ] && unzip -q -o $U/$name/classes.jar -d $dest -x 'META-INF/*'
    for jar in $U/$name/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $dest -x 'META-INF/*'; done
    # aapt 1 does not take forward references to ids declared later in a layout.
    for f in $U/$name/res/layout*/*.xml; do [ -f "$f" ] && sed -i 's/"@id\//"@+id\//g' "$f"; done
    # Nor <id> tags in values, nor a format given again to the framework's attributes.
    for f in $U/$name/res/values*/*.xml; do
      [ -f "$f" ] && sed -i -E 's/<id name="([^"]+)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="\1"/g' "$f"
    done
    [ $dest = $T/test-classes ] && rm -rf $U/$name/res
  done
  # The WeChat SDK's Java 7 classes carry no stack-map frames: mark them Java 6 for the old verifier.
  python3 - $T/classes/com/tencent/mm <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            b = bytearray(open(p, 'rb').read())
            if b[6:8] == b'\x00\x33':
                b[7] = 0x32
                open(p, 'wb').write(b)
PY
  touch $U/.done
fi

# 2. The resources: the app's first, so that they take precedence.
args=()
for d in $U/*/res; do args+=(-S "$d"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  "${args[@]}" "${assets[@]}" -I $FW -J $T/generated-sources/r --extra-packages $APP_PACKAGES \
  --output-text-symbols $T/aar -F $T/resources.ap_ > $T/aapt.log 2>&1 || { grep -i error $T/aapt.log | head -40; exit 1; }

# 3. An R class for each library, with its own symbols and the app's values.
python3 - $T/aar/R.txt $U $T/generated-sources/r <<'PY'
import os, re, sys
app_txt, unpacked, out = sys.argv[1:]
values = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)
symbols = {}
for lib in sorted(os.listdir(unpacked)):
    rtxt = os.path.join(unpacked, lib, 'R.txt')
    manifest = os.path.join(unpacked, lib, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or not os.path.isfile(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            symbols.setdefault(pkg, set()).add((parts[1], parts[2]))
for pkg, syms in symbols.items():
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ in sorted({t for t, _ in syms}):
            f.write('  public static final class %s {\n' % typ)
            for t, name in sorted(syms):
                if t == typ:
                    kind, value = values[(t, name)]
                    f.write('    public static %s %s = %s;\n' % (kind, name, value))
            f.write('  }\n')
        f.write('}\n')
PY

# 4. Where Robolectric finds the manifest and the linked resources.
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.talteto.socialapp
CFG
