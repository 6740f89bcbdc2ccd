#!/usr/bin/env bash
# Unpacks the support library AARs that Maven leaves whole, puts their classes beside the
# app's, and has aapt make R and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
for aar in aar/*.aar test-aar/*.aar; do
    rm -rf "${aar%.aar}"
    unzip -q -o "$aar" -d "${aar%.aar}"
done
mkdir -p classes generated-sources/r
for jar in aar/*/classes.jar; do
    unzip -q -o "$jar" -d classes -x 'META-INF/*'
done
res=()
for dir in aar/*/res; do
    res+=(-S "$dir")
done
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.mediacompat:android.support.transition \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
