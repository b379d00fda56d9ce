#!/usr/bin/env bash
# Points the SDK server's host names at this machine for the test JVM: a hosts file
# (-Djdk.net.hosts.file) and a self-signed certificate for the local stand-in server
# (-Djavax.net.ssl.trustStore). $1: the build directory.
set -e
out="$1"
hosts="sdk-server.example sdk-server.login-service.example sdk-api.example sdk-server.sdk-service.example
stats.example sdk-server.gamehub.example analysis-mkt.gamehub.example sdk-server.vendor.example api.sdk-vendor.example"
{
  echo "127.0.0.1 localhost $(hostname)"
  for h in $hosts; do echo "127.0.0.1 $h"; done
} > "$out/hosts"
san="dns:localhost"
for h in $hosts; do san="$san,dns:$h"; done
keytool -genkeypair -keystore "$out/tls/server.jks" -storepass changeit -keypass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=sdk-server.example" -ext "san=$san" >/dev/null 2>&1
keytool -exportcert -keystore "$out/tls/server.jks" -storepass changeit -alias server -file "$out/tls/server.cer" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$out/tls/truststore.jks" -storepass changeit -alias server \
  -file "$out/tls/server.cer" >/dev/null 2>&1
