#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files: res/ and AndroidManifest.xml into
# target/aars/<name> for aapt, and the classes into target/classes (test-only AARs into
# target/test-aar-classes), since Maven puts no AAR on a class path.
set -eu
cd "$(dirname "$0")/target"
rm -rf aars classes test-aar-classes
mkdir -p classes test-aar-classes
for a in aar-files/*.aar; do
    name=$(basename "$a" .aar)
    d=aars/$name
    mkdir -p "$d"
    unzip -qo "$a" -d "$d" -x 'jni/*' 'assets/*' 'proguard.txt' 'R.txt' 'public.txt' 'lint.jar' 'annotations.zip'
    dest=classes
    case "$name" in *.monitor) dest=test-aar-classes; rm -rf "$d/res";; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$dest" && unzip -qo "../$j" -x 'META-INF/*')
    done
done
true
