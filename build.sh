#!/bin/sh
# Android's build steps before Maven: AAR classes, R and app.ap_ by aapt, view binding.
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
b=target/binding/com/norvavex/bronline/databinding
mkdir -p target/r $b
res= pkgs=
for a in target/aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; mkdir -p $d/res; unzip -qo $d/classes.jar -d target/classes
  res="$res -S $d/res" pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# Debian's aapt is older than these AARs
find target/aar -name values.xml -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages ${pkgs#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_
javac -d target/classes $(find target/r -name R.java)
for l in src/main/res/layout/*.xml; do
  c=$(basename $l .xml | sed -E 's/(^|_)(.)/\U\2/g')Binding
  { echo "package com.norvavex.bronline.databinding
import android.widget.*
class $c(view: android.view.View) {
    val root = view as $(sed -nE '1s/<(\w+).*/\1/p' $l)"
    sed -nE 's/^ *<(\w+) .*"@\+id\/(\w+)".*/\2 \1/p' $l | while read i t; do
      echo "    val $(echo $i | sed -E 's/_(.)/\U\1/g'): $t = view.requireViewById(com.norvavex.bronline.R.id.$i)"; done
    echo '}'; } > $b/$c.kt
done
mvn "$@"
