#!/bin/sh
# Stand-in for the TR-069 server (ACS), a host that is not rebuilt here. It gives the commands that
# resource/server-config.properties names:
#   acs.sh start HOME | stop HOME   start or stop the stand-in server (a sleeping process, pid in HOME/acs.pid)
#   acs.sh check HOME               write 1 (running) or 0 (stopped) into HOME/start-stop
#   acs.sh connect_req URL USERNAME PASSWORD
#                                   send a device its connection request; the answer's status line, or
#                                   "Couldn't resolve host", goes to standard error
#   acs.sh ip                       print this machine's address
command=$1
home=$2
case "$command" in
start)
	mkdir -p "$home"
	if [ -f "$home/acs.pid" ] && kill -0 "$(cat "$home/acs.pid")" 2>/dev/null; then exit 0; fi
	nohup sleep 1000000 >/dev/null 2>&1 &
	echo $! > "$home/acs.pid"
	;;
stop)
	if [ -f "$home/acs.pid" ]; then kill "$(cat "$home/acs.pid")" 2>/dev/null; rm -f "$home/acs.pid"; fi
	;;
check)
	# the actions run start or stop and check at once: let those finish first
	sleep 1
	mkdir -p "$home"
	if [ -f "$home/acs.pid" ] && kill -0 "$(cat "$home/acs.pid")" 2>/dev/null; then
		echo 1 > "$home/start-stop"
	else
		echo 0 > "$home/start-stop"
	fi
	;;
connect_req)
	if [ $# -lt 4 ]; then echo "usage: acs.sh connect_req URL USERNAME PASSWORD"; exit 1; fi
	status=$(curl -sS -i --max-time 10 -u "$3:$4" "$2" 2>&1 | head -n 1 | tr -d '\r')
	case "$status" in
	*"resolve host"*) echo "Couldn't resolve host" >&2 ;;
	*) echo "$status" >&2 ;;
	esac
	;;
ip)
	address=$(hostname -I 2>/dev/null | awk '{print $1}')
	echo "${address:-127.0.0.1}"
	;;
*)
	echo "usage: acs.sh start|stop|check HOME, acs.sh connect_req URL USERNAME PASSWORD, acs.sh ip"
	exit 1
	;;
esac
