#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aar and
# target/aar-test, puts their classes on the class path, links every res/ with Debian's aapt2 into
# target/app.ap_ and writes R into target/gen. It also makes the stand-in servers' key store.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aapt $t/gen
mkdir -p $t/aapt/res $t/gen $t/classes $t/test-classes
packages=()
links=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aapt/$name
    unzip -qo "$aar" -d "$dir"
    classes=$t/classes
    [[ $aar == $t/aar-test/* ]] && classes=$t/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/aapt/res/$name.zip"
        links+=(-R "$t/aapt/res/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt2 compile --dir src/main/res -o $t/aapt/res/app.zip
aapt2 link -o $t/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --java $t/gen \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay \
    "${links[@]}" -R $t/aapt/res/app.zip
[ -f $t/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -dname CN=data.example \
    -ext SAN=dns:data.example,dns:api.helpdesk.example -validity 3650 -storetype PKCS12 \
    -storepass changeit -keystore $t/stub.p12 >/dev/null 2>&1
