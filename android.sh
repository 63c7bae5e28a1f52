#!/usr/bin/env bash
# Android steps Maven has no plugin for: fetch the AARs of android-aars.txt, unzip their classes
# into target/classes (main) or target/test-classes (test), link the resources with Debian's aapt
# into target/resources.apk, compile R, and point Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")"
T=target; A=$T/aar
mkdir -p $A $T/classes $T/test-classes/com/android/tools $T/gen
if [ ! -f $A/.fetched ]; then
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    grep -v '^[#[]' android-aars.txt | while read -r c; do IFS=: read -r g a v <<<"$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'
  } > $A/pom.xml
  mvn -B -ntp -q -f $A/pom.xml dependency:copy-dependencies -DoutputDirectory=. -Dmdep.useSubDirectoryPerType=false
  touch $A/.fetched
fi
res=(); pkgs=(); [ -d src/main/res ] && res=(-S src/main/res); scope=main
while read -r c; do [ "$c" = "[test]" ] && scope=test && continue; IFS=: read -r g a v <<<"$c"
  d=$A/$a-$v; dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  if [ ! -d $d ]; then
    unzip -q -o $A/$a-$v.aar -d $d
    unzip -q -o $d/classes.jar -d $dest || [ $? = 11 ]
    [ -d $d/res ] && find $d/res -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' {} +
  fi
  [ $scope = main ] || continue
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
done < <(grep -v '^#' android-aars.txt)
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.apk
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=io.devconsole.ui.compose
P
