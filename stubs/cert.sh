#!/usr/bin/env bash
# Makes the clinic stub's certificate (target/stub/server.p12), a trust store holding it
# (target/stub/trust.p12) and a hosts file (target/stub/hosts) that points the two service names
# at this machine; the JVM options in pom.xml hand the last two to the app's JVM.
set -euo pipefail
cd "$(dirname "$0")/.."
d=target/stub
mkdir -p "$d"
[ -f "$d/trust.p12" ] && exit 0
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=clinic-stub -ext SAN=dns:appadmin.clinic.example,dns:records.example \
    -keystore "$d/server.p12" -storetype PKCS12 -storepass changeit
keytool -exportcert -noprompt -alias stub -keystore "$d/server.p12" -storepass changeit -file "$d/stub.crt"
keytool -importcert -noprompt -alias stub -file "$d/stub.crt" -keystore "$d/trust.p12" -storetype PKCS12 -storepass changeit
printf '127.0.0.1 localhost appadmin.clinic.example records.example\n' > "$d/hosts"
