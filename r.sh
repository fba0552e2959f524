# Unpacks the AARs into target/classes and makes R and target/res.apk with Debian's aapt.
cd target
for a in dependency/*.aar;do d=${a%.aar};unzip -qo $a -d $d;unzip -qo $d/classes.jar -d classes;P=$P:`sed -n 's/.*package="\([^"]*\).*/\1/p' $d/AndroidManifest.xml`;done
aapt p -fm --auto-add-overlay --extra-packages $P -M ../src/main/AndroidManifest.xml -S ../src/main/res `printf " -S %s" dependency/*/res` -I /usr/share/android-framework-res/framework-res.apk -J . -F res.apk
javac -d classes `find . -name R.java`
