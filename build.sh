#!/bin/sh
# Compiles R and links its resources under R's own ids into target/app.ap_;
# fails, printing the ids that differ, unless the linked R is R.java.
set -e
r_java=src/main/java/xyz/valreza/valreza_trial/R.java
rm -rf target
javac -d target/classes $r_java
awk -F '[ =;]+' '/ class [a-z]/ { type = $6 } /=0x/ { if (type == "style") gsub("_", ".", $5)
    print "xyz.valreza.valreza_trial:" type "/" $5 "=" $6 }' $r_java > target/stable-ids
aapt2 compile --dir src/main/res -o target/compiled.zip
aapt2 link -o target/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --stable-ids target/stable-ids \
    --java target/gen target/compiled.zip 2> target/link-errors || {
    cat target/link-errors
    sed -n 's/.*(aka \(.*\)).*/\1=/p' target/link-errors | grep -F -f - target/stable-ids
    exit 1
}
ids() { grep -o '[A-Za-z_]*=0x[0-9a-f]*' "$1" | sort; }
ids $r_java > target/r-ids
ids target/gen/xyz/valreza/valreza_trial/R.java | diff target/r-ids -
