#!/bin/sh
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aar and
# target/aar-test, puts their classes on the class paths, makes R and the resource apk with
# Debian's aapt, and tells Robolectric where the manifest and the resource apk are.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES="" PKGS=""
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
    n=$(basename $aar .aar)
    d=$T/aar-x/$n
    unzip -q -o $aar -d $d
    case $aar in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && unzip -q -o $j -d $out -x 'META-INF/*' 2>/dev/null || true
    done
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
    # The AndroidX 1.0.0 twins repeat the attrs of their support-library counterparts.
    case $n in androidx.core.*|androidx.coordinatorlayout.*|androidx.browser.*) continue ;; esac
    [ -d $d/res ] && RES="$RES -S $d/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages ${PKGS#:} -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alnonor\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
# The committed com.alnonor.Manifest stays as given.
rm -f $T/generated-sources/r/com/alnonor/Manifest.java
