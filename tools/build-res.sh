#!/usr/bin/env bash
# Resource and AAR step of the Maven build (run by exec-maven-plugin in generate-sources).
#   usage: tools/build-res.sh <project basedir> <build directory>
# Needs Debian's aapt2 and framework-res.apk:  apt-get install -y aapt android-framework-res
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}
#     and puts the classes of their classes.jar (and libs/*.jar) into target/classes (main)
#     or target/test-classes (test scope), the class path Maven already uses;
#  2. compiles src/main/res and every AAR's res/ with aapt2;
#  3. links them into one resource apk with package id 0x5A, every resource of the
#     hand-written R.java pinned to its id (--stable-ids made from R.java);
#  4. generates R.java for the other packages (AARs' own and EXTRA_R_PACKAGES) into
#     target/generated-sources/r, drops the one for PKG (the hand-written R stays) and
#     checks that every linked resource the hand-written R names has its id there;
#  5. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
PKG=com.jd.lib.setting
PKG_ID=0x5a
EXTRA_R_PACKAGES="com.weltetia.common com.jd.lib.setting.core"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
R_JAVA=$BASE/src/main/java/${PKG//.//}/R.java
AAPT2=${AAPT2:-aapt2}

command -v "$AAPT2" >/dev/null || { echo "build-res.sh: aapt2 not found (apt-get install -y aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "build-res.sh: $FRAMEWORK not found (apt-get install -y android-framework-res)" >&2; exit 1; }

WORK=$OUT/aapt2
GEN=$OUT/generated-sources/r
TRES=$OUT/generated-test-resources
rm -rf "$WORK" "$GEN" "$TRES"
mkdir -p "$WORK/aar" "$WORK/flat" "$WORK/java" "$GEN" "$TRES/com/android/tools" "$OUT/classes" "$OUT/test-classes"

# 1. AARs -------------------------------------------------------------------
overlays=()
r_packages=()
for scope in main test; do
  [ "$scope" = main ] && dest=$OUT/classes || dest=$OUT/test-classes
  for aar in "$OUT"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$WORK/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      "$AAPT2" compile --dir "$dir/res" -o "$WORK/flat/$name.zip"
      overlays+=(-R "$WORK/flat/$name.zip")
    fi
    # an AAR whose R.txt names resources has classes that may read its own R class
    if [ -s "$dir/R.txt" ]; then
      r_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

# 2. this module's resources (linked last: they override the AARs') ---------
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$WORK/flat/app.zip"

# 3. link -------------------------------------------------------------------
awk -v pkg="$PKG" -v pkgid="$PKG_ID" -f "$BASE/tools/stable-ids.awk" "$R_JAVA" > "$WORK/stable-ids.txt" \
  || { echo "build-res.sh: fix the ids in $R_JAVA (see above)" >&2; exit 1; }
extra=$(printf '%s\n' "${r_packages[@]}" $EXTRA_R_PACKAGES | sort -u | paste -sd: -)
"$AAPT2" link -o "$WORK/resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest "$MANIFEST" \
  --package-id "$PKG_ID" --allow-reserved-package-id \
  --stable-ids "$WORK/stable-ids.txt" \
  --java "$WORK/java" --extra-packages "$extra" \
  --auto-add-overlay "${overlays[@]}" -R "$WORK/flat/app.zip"

# 4. R classes: every package but PKG; the hand-written R must match --------
(cd "$WORK/java" && find . -name R.java ! -path "./${PKG//.//}/R.java" -exec cp --parents {} "$GEN" \;)
# R.java names many resources this module does not ship (aapt2 keeps their ids free); every
# resource that is linked under a name R.java gives must carry R.java's id
awk -v pkg="$PKG" -f "$BASE/tools/stable-ids.awk" "$WORK/java/${PKG//.//}/R.java" > "$WORK/linked-ids.txt"
moved=$(awk -F' = ' 'NR==FNR { want[$1] = $2; next } ($1 in want) && want[$1] != $2 { print $1 " = " $2 " (R.java: " want[$1] ")" }' \
  "$WORK/stable-ids.txt" "$WORK/linked-ids.txt")
if [ -n "$moved" ]; then
  echo "build-res.sh: these resources did not get the id $R_JAVA gives them:" >&2
  echo "$moved" >&2
  exit 1
fi

# 5. Robolectric's build-system properties -----------------------------------
cat > "$TRES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$WORK/resources.ap_
android_custom_package=$PKG
EOF
echo "linked $WORK/resources.ap_ (package id $PKG_ID); R classes for: $extra" > "$WORK/build-res.log"
