#!/usr/bin/env bash
# Resource + AAR step for a Gradle-less Android build (run by exec-maven-plugin in generate-sources).
#  1. unzip every AAR that maven-dependency-plugin copied to target/aar; put classes.jar (+ libs/*.jar)
#     into target/classes, which is on every later class path (kotlinc, javac, surefire)
#  2. make each AAR's res/ linkable by Android 10's aapt2 against framework-res.apk (build/prep_res.py):
#     drop res dirs qualified -v30 and up, strip android:lStar (API 31), expand <macro>s
#  3. aapt2 compile every res dir, aapt2 link them (libraries as overlays in order, app last)
#     with ids pinned from the checked-in R.java files (--stable-ids); then R.java for each
#     library package from its own R.txt + the final ids (build/gen_r.py); none for the app's
#     checked-in R packages
#  4. write target/android/resources.ap_ (with src/main/assets) for Robolectric (test_config.properties points at it)
set -euo pipefail
BASE=$1; T=$2; FW=$3
MAXAPI=29                                    # API level of framework-res.apk
AAR=$T/aar X=$T/android/aar OUT=$T/android GEN=$T/generated-sources/r
STAMP=$OUT/.stamp
# skip when nothing changed (AARs, res, manifest, checked-in R.java, this script)
inputs=$( { stat -c "%n %s" "$AAR"/*.aar; { find "$BASE/src/main/res" "$BASE/src/main/assets" -type f; find "$BASE/src/main/java" -name R.java;
           echo "$BASE/src/main/AndroidManifest.xml"; echo "$0"; } | sort | xargs md5sum; } | md5sum | cut -c1-32 )
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$inputs" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$T/classes/androidx" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$OUT" "$GEN"; mkdir -p "$X" "$OUT/flat" "$T/classes" "$GEN"
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

overlays=() rpairs=()
for a in "$AAR"/*.aar; do
  n=$(basename "$a" .aar); d=$X/$n
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a library gets an R class when it has resources (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then rpairs+=("$pkg=$d/R.txt"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$BASE/build/prep_res.py" "$d/res" "$MAXAPI"
    aapt2 compile --dir "$d/res" -o "$OUT/flat/$n.zip"
    overlays+=("$n")
  fi
done

# app resources
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/flat/app.zip"

# ids pinned from the checked-in R.java files (hex or decimal)
python3 - "$BASE/src/main/java" "$OUT/stable-ids.txt" "$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)" <<'PY'
import os, re, sys
root, out, pkg = sys.argv[1:4]
ids = {}
for dp, _, fs in os.walk(root):
    if 'R.java' not in fs: continue
    src = open(os.path.join(dp, 'R.java'), encoding='utf-8').read()
    typ = None
    for m in re.finditer(r'\bclass\s+(\w+)|\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', src):
        if m.group(1): typ = m.group(1); continue
        if typ in (None, 'R', 'styleable'): continue
        name, val = m.group(2), int(m.group(3), 0)
        key = f'{pkg}:{typ}/{name}'
        if key in ids and ids[key] != val:
            sys.exit(f'conflicting ids for {key}: {ids[key]:#x} vs {val:#x}')
        ids[key] = val
with open(out, 'w') as o:
    for k, v in sorted(ids.items()): o.write(f'{k} = {v:#010x}\n')
print(f'android-res: {len(ids)} pinned ids')
PY

args=()
for n in "${overlays[@]}"; do args+=(-R "$OUT/flat/$n.zip"); done
aapt2 link -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${args[@]}" -R "$OUT/flat/app.zip" -A "$BASE/src/main/assets" \
  --stable-ids "$OUT/stable-ids.txt" \
  --output-text-symbols "$OUT/R.txt" \
  -o "$OUT/resources.ap_"
echo "android-res: linked ${#overlays[@]} AARs with resources"
python3 "$BASE/build/gen_r.py" "$OUT/R.txt" "$GEN" "${rpairs[@]}"
echo "$inputs" > "$STAMP"
