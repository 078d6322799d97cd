#!/usr/bin/env bash
# Android AAR handling for a plain Maven build (no Gradle, no Android SDK).
#
#   android-aar.sh classes AAR_LIST OUT_DIR [shared]
#       Unzips classes.jar (and libs/*.jar) of every AAR named in AAR_LIST into OUT_DIR.
#       AAR_LIST is a file written by maven-dependency-plugin:build-classpath (paths joined by ':').
#       META-INF/services files are concatenated, not overwritten. OUT_DIR is emptied first when the
#       list changed, unless "shared" is given (OUT_DIR holds other classes too, e.g. target/test-classes).
#
#   android-aar.sh resources AAR_LIST WORK_DIR APP_MANIFEST APP_RES APP_ASSETS R_DIR APK TEST_RES_DIR
#       Unzips res/, assets/ and AndroidManifest.xml of every AAR into WORK_DIR/aar/<name>/, rewrites
#       the aapt2-only bits of their res/ for aapt1 (AarResFix.java), runs Debian's aapt over the app's
#       res/ (first: it wins) and every library's res/ as overlays (--auto-add-overlay), and writes:
#         R_DIR: R.java for the app package, and an R for each library package that has res/
#                (ANDROID_R_MODE=thin, default: small subclasses of the app's R classes;
#                 ANDROID_R_MODE=extra-packages: full copies from aapt --extra-packages, slower)
#         APK:   resources.arsc + compiled XML + assets + manifest (Robolectric's android_resource_apk)
#         TEST_RES_DIR/com/android/tools/test_config.properties for Robolectric's binary resources mode.
#       ANDROID_ALL_JAR must name the android-all jar (its android.R gives the ids of newer framework
#       resources that framework-res.apk of API 29 lacks).
#
# Needs: bash, unzip, awk, sed, aapt + framework-res (apt-get install -y aapt android-framework-res unzip),
# a JDK 11+ (java runs AarResFix.java from source; javap).
set -euo pipefail

FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

die() { echo "android-aar.sh: $*" >&2; exit 1; }

read_list() { # prints one AAR path per line, in Maven's order
  local f=$1
  [ -f "$f" ] || die "no AAR list $f"
  { tr ':' '\n' < "$f"; echo; } | sed '/^[[:space:]]*$/d'
}

unzip_jar_into() { # jar out svc_acc: service files are gathered in svc_acc, copied in at the end
  local jar=$1 out=$2 acc=$3 s tmp
  unzip -qq -o "$jar" -d "$out"
  if unzip -Z1 "$jar" | grep -q '^META-INF/services/.'; then
    tmp=$(mktemp -d)
    unzip -qq -o "$jar" 'META-INF/services/*' -d "$tmp"
    for s in "$tmp"/META-INF/services/*; do
      [ -f "$s" ] || continue
      cat "$s" >> "$acc/$(basename "$s")"; echo >> "$acc/$(basename "$s")"
    done
    rm -rf "$tmp"
  fi
}

cmd_classes() {
  local list=$1 out=$2 shared=${3:-} stamp aar tmp j
  mkdir -p "$out"
  stamp="$out/.aar-classes.stamp"
  if [ -f "$stamp" ] && cmp -s "$list" "$stamp"; then
    echo "android-aar.sh: AAR classes up to date in $out"; return 0
  fi
  # OUT_DIR holds nothing but AAR classes: start afresh when the AAR list changed
  [ "$shared" = shared ] || find "$out" -mindepth 1 -maxdepth 1 ! -name "$(basename "$stamp")" -exec rm -rf {} +
  local n=0 acc
  acc=$(mktemp -d)
  while IFS= read -r aar; do
    case "$aar" in *.aar) ;; *) continue ;; esac
    tmp=$(mktemp -d)
    unzip -qq -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for j in "$tmp/classes.jar" "$tmp"/libs/*.jar; do
      if [ -f "$j" ]; then unzip_jar_into "$j" "$out" "$acc"; fi
    done
    rm -rf "$tmp"
    n=$((n+1))
  done < <(read_list "$list")
  rm -f "$out"/META-INF/MANIFEST.MF "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA
  if [ -n "$(ls -A "$acc")" ]; then mkdir -p "$out/META-INF/services"; cp "$acc"/* "$out/META-INF/services/"; fi
  rm -rf "$acc"
  cp "$list" "$stamp"
  echo "android-aar.sh: unpacked the classes of $n AARs into $out"
}

manifest_package() { # AndroidManifest.xml (text XML, as AARs ship it)
  tr '\n' ' ' < "$1" | grep -o '<manifest[^>]*>' | grep -o 'package="[^"]*"' | head -1 | sed 's/package="\(.*\)"/\1/'
}

# aapt links against framework-res.apk of Android 10 (API 29). Newer libraries use public framework
# resources added later (android:attr/lStar of API 31 in androidx.core >= 1.7, @android:color/system_*
# in material's values-v31, ...). We build a small "android" package (-x: package id 0x01) that
# declares every public attr/color/dimen/... of the android-all jar that framework-res.apk lacks,
# with the ids of android.R in android-all, and pass it as a second -I.
build_framework_supplement() { # android_all_jar work_dir -> prints path of the supplement apk
  local jar=$1 work=$2 d="$2/framework-supplement"
  local apk="$d/framework-supplement.apk"
  if [ -f "$apk" ] && [ "$apk" -nt "$jar" ] && [ "$apk" -nt "$0" ]; then echo "$apk"; return 0; fi
  rm -rf "$d"; mkdir -p "$d/cls" "$d/res/values"
  (cd "$d/cls" && unzip -qq -o "$jar" 'android/R$*.class' 'android/R.class')
  # names already in framework-res.apk
  aapt dump resources "$FRAMEWORK_RES" \
    | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([A-Za-z0-9_.]*\):.*/\1 \2/p' | sort -u > "$d/have.txt"
  # public ids of android.R in android-all, one javap run for all R$<type> classes: "type name id"
  "${JAVA_HOME:+$JAVA_HOME/bin/}javap" -constants -cp "$d/cls" $(cd "$d/cls" && ls android/R\$*.class | sed 's/\.class$//; s#/#.#g') \
    | awk '/^public final class android\.R\$/ { t = $4; sub(/^android\.R\$/, "", t); next }
           /public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n = $5; id = $7; sub(/;$/, "", id); print t, n, id }' \
    > "$d/want.txt"
  # one awk pass: names of want.txt that have.txt lacks -> values + <public> with the android-all id
  awk '
    FNR == NR { have[$1 " " $2] = 1; next }
    ($1 " " $2) in have { next }
    {
      t = $1; n = $2; id = $3
      if (t == "attr")         v = "  <attr name=\"" n "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>"
      else if (t == "color")   v = "  <color name=\"" n "\">#ff000000</color>"
      else if (t == "dimen")   v = "  <dimen name=\"" n "\">0dp</dimen>"
      else if (t == "string")  v = "  <string name=\"" n "\">" n "</string>"
      else if (t == "integer") v = "  <integer name=\"" n "\">0</integer>"
      else if (t == "bool")    v = "  <bool name=\"" n "\">false</bool>"
      else if (t == "id")      v = "  <item type=\"id\" name=\"" n "\"/>"
      else next   # styles (R names use _ for .), drawables, layouts...: not needed to link
      print v
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, id
    }
    BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>"; print "<resources>" }
    END { print "</resources>" }
  ' "$d/have.txt" "$d/want.txt" > "$d/res/values/public.xml"
  cat > "$d/AndroidManifest.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
  aapt package -f -x -M "$d/AndroidManifest.xml" -S "$d/res" -F "$apk" >&2
  echo "$apk"
}

cmd_resources() {
  local list=$1 work=$2 manifest=$3 appres=$4 appassets=$5 rdir=$6 apk=$7 testres=$8
  local aardir="$work/aar" aar name dir pkg
  local -a sargs=() aargs=() pkgs=()
  [ -f "$manifest" ] || die "no manifest $manifest"
  command -v aapt >/dev/null || die "aapt not found: apt-get install -y aapt android-framework-res"
  [ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES not found: apt-get install -y android-framework-res"
  [ -d "$appres" ] && sargs+=(-S "$appres")
  [ -d "$appassets" ] && aargs+=(-A "$appassets")
  # aapt1 rejects "@id/x" written before the "@+id/x" that creates it (aapt2 takes it): declare every id
  # of the app's res/ up front, in a generated folder (the app's own files are left alone)
  if [ -d "$appres" ]; then
    "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$(dirname "$0")/AarResFix.java" --ids-only "$work/app-ids" "$appres"
    [ -d "$work/app-ids/values" ] && sargs+=(-S "$work/app-ids")
  fi
  # unpack res/, assets/ and the manifest of every AAR; redone whole when the AAR list changed
  if [ ! -f "$aardir/.stamp" ] || ! cmp -s "$list" "$aardir/.stamp" \
     || [ "$0" -nt "$aardir/.stamp" ] || [ "$(dirname "$0")/AarResFix.java" -nt "$aardir/.stamp" ]; then
    rm -rf "$aardir"; mkdir -p "$aardir"
    local -a fixdirs=()
    while IFS= read -r aar; do
      case "$aar" in *.aar) ;; *) continue ;; esac
      dir="$aardir/$(basename "$aar" .aar)"
      mkdir -p "$dir"
      unzip -qq -o "$aar" 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
      [ -d "$dir/res" ] && fixdirs+=("$dir/res")
    done < <(read_list "$list")
    # aapt2-only syntax in library values (macro, id shorthand, ...) rewritten for aapt1
    [ ${#fixdirs[@]} -eq 0 ] || "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$(dirname "$0")/AarResFix.java" "${fixdirs[@]}"
    cp "$list" "$aardir/.stamp"
  fi
  while IFS= read -r aar; do
    case "$aar" in *.aar) ;; *) continue ;; esac
    dir="$aardir/$(basename "$aar" .aar)"
    [ -f "$dir/AndroidManifest.xml" ] || continue
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      sargs+=(-S "$dir/res")
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
    [ -d "$dir/assets" ] && aargs+=(-A "$dir/assets")
  done < <(read_list "$list")

  local android_all supplement
  android_all=${ANDROID_ALL_JAR:?set ANDROID_ALL_JAR to the android-all jar}
  supplement=$(build_framework_supplement "$android_all" "$work")

  local extra app_pkg
  app_pkg=$(manifest_package "$manifest")
  [ -n "$app_pkg" ] || die "no package= in $manifest"
  extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)
  rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
  # The supplement shares package id 0x01 with framework-res: aapt warns on each lookup that misses one of
  # the two ("entry index ... is beyond type entryCount", "entry count inconsistent", "Package not found
  # for resource #0101xxxx"); those lines are dropped.
  local -a rargs=()
  if [ "${ANDROID_R_MODE:-thin}" = extra-packages ]; then rargs=(--extra-packages "$extra"); fi
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" ${sargs[@]+"${sargs[@]}"} ${aargs[@]+"${aargs[@]}"} \
    -I "$FRAMEWORK_RES" -I "$supplement" \
    -J "$rdir" ${rargs[@]+"${rargs[@]}"} \
    -F "$apk" 2> >(grep -vE 'ResourceType W .*(is beyond type entryCount|entry count inconsistent|is larger than entry count)|Package not found for resource #0101' >&2)
  local appr="$rdir/${app_pkg//.//}/R.java"
  [ -f "$appr" ] || die "aapt wrote no $appr"
  if [ "${ANDROID_R_MODE:-thin}" != extra-packages ]; then
    # Library R classes: aapt's --extra-packages writes a full copy of the app's R (2.5 MB of source each,
    # 8 s of aapt and much javac time for 30 packages). Instead the app's R.<type> classes lose "final" and
    # each library's R.<type> extends them: javac and kotlinc resolve inherited static fields, and so does the
    # JVM for the libraries' getstatic androidx/core/R$styleable.X (JVMS 5.4.3.2).
    sed -i 's/^    public static final class \([A-Za-z_]*\) {/    public static class \1 {/' "$appr"
    local types p f
    types=$(sed -n 's/^    public static class \([A-Za-z_]*\) {/\1/p' "$appr")
    for p in $(tr ':' ' ' <<<"$extra"); do
      f="$rdir/${p//.//}/R.java"
      mkdir -p "$(dirname "$f")"
      {
        echo "/* Written by build/android-aar.sh: resources of the whole app, as aapt's --extra-packages would. */"
        echo "package $p;"
        echo
        echo "public final class R {"
        echo "    private R() {}"
        for t in $types; do echo "    public static final class $t extends $app_pkg.R.$t { private $t() {} }"; done
        echo "}"
      } > "$f"
    done
  fi
  mkdir -p "$testres/com/android/tools"
  cat > "$testres/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(cd "$(dirname "$manifest")" && pwd)/$(basename "$manifest")
android_resource_apk=$(cd "$(dirname "$apk")" && pwd)/$(basename "$apk")
android_custom_package=$app_pkg
EOF
  echo "android-aar.sh: aapt linked ${#pkgs[@]} library res folders; R for $app_pkg and $(tr ':' '\n' <<<"$extra" | wc -l) library packages (${ANDROID_R_MODE:-thin})"
}

mode=${1:-}; shift || true
case "$mode" in
  classes) [ $# -eq 2 ] || [ $# -eq 3 ] || die "usage: classes AAR_LIST OUT_DIR [shared]"; cmd_classes "$@" ;;
  resources) [ $# -eq 8 ] || die "usage: resources AAR_LIST WORK_DIR MANIFEST RES ASSETS R_DIR APK TEST_RES_DIR"; cmd_resources "$@" ;;
  *) die "usage: android-aar.sh classes|resources ..." ;;
esac
