#!/bin/sh
# Starts the program with all it needs: MariaDB with the database acs (made from
# src/main/resources/schema.sql when it is missing), GreenMail as the SMTP server on 127.0.0.1:3025
# (IMAP on 3143, its API on 8025), and the application on http://localhost:8080/ (Jetty's Maven plugin).
cd "$(dirname "$0")"
if ! mysqladmin -uroot ping >/dev/null 2>&1; then
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
	while ! mysqladmin -uroot ping >/dev/null 2>&1; do sleep 1; done
fi
if ! mysql -uroot -e "USE acs" 2>/dev/null; then
	mysql -uroot -e "CREATE DATABASE acs" && mysql -uroot acs < src/main/resources/schema.sql
fi
GREENMAIL=target/greenmail/greenmail-standalone-1.6.15.jar
[ -f "$GREENMAIL" ] || mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 \
	-DoutputDirectory=target/greenmail
java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
	-Dgreenmail.auth.disabled -Dgreenmail.api.port=8025 -jar "$GREENMAIL" > target/greenmail/greenmail.log 2>&1 &
GREENMAIL_PID=$!
trap 'kill $GREENMAIL_PID' EXIT INT TERM
mvn -B -DskipTests jetty:run-war
